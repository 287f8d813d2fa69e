/*
 * Checked exception whose message names only the call given at construction; built with no
 * argument, getMessage shows "null" after the prefix, and no constructor accepts a cause.
 */
package com.daltedor.ccm;

public
class CcmInsufficientDataException
extends Exception
//=============================================================================
{


	private String theCall = null;


	public
	CcmInsufficientDataException()                                             {}
	public
	CcmInsufficientDataException(String aCall)                                 {theCall = aCall;}

	@Override
	public String
	getMessage()                                                               {return ("CcmInsufficientDataException from:: " + theCall);}

}
