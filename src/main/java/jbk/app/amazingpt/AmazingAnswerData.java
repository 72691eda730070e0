/*
 * Holds one answer choice: its selection number and the text shown for it.
 */
package jbk.app.amazingpt;

class AmazingAnswerData {
	int nNum;
	String des;
}
