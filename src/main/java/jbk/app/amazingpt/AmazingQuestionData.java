/*
 * Holds one question: its id, its text and its answer list.
 */
package jbk.app.amazingpt;

import java.util.ArrayList;

class AmazingQuestionData {

    int nQId;
    String des;

    ArrayList<AmazingAnswerData> answers = new ArrayList<>();
}
