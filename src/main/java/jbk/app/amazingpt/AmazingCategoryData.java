package jbk.app.amazingpt;

/**
 * Holds one list row, either a season header (type 0) or an entry, plus its expand flag.
 */
class AmazingCategoryData {
	int nId;
	int nType;	//0 : season header
	int nSeason;
	String des;
	boolean bEnabled = false;
}
