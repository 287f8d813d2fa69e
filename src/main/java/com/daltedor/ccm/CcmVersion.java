/*
 * Holds a description and major, minor and revision numbers set once by the constructor, with no
 * setters; getVersion joins them into one line, for example "Lib Major: 2 Minor: 1 Revision: 7". A
 * null description prints as "null".
 */
package com.daltedor.ccm;

public
class CcmVersion
//=============================================================================
{


	private String               theDescription;
	private int                  theMajor;
	private int                  theMinor;
	private int                  theRevision;


	public
	CcmVersion(String description, int major, int minor, int revision)
	//---------------------------------------------------------------
	{


		theDescription = description;
		theMajor       = major;
		theMinor       = minor;
		theRevision    = revision;


	}


	public int      getMajorNumber() {return theMajor;}
	public int      getMinorNumber() {return theMinor;}
	public int      getRevisionNumber() {return theRevision;}
	public String getDescription() {return theDescription;}
	public String getVersion()
	//------------------------
	{


		return (theDescription + " Major: " + theMajor + " Minor: " + theMinor + " Revision: " + theRevision);


	}


}
