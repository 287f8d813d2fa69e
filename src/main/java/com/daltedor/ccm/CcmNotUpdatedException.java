/*
 * Checked exception that reports only the call name passed in; the no-argument form prints "null"
 * in its message.
 */
package com.daltedor.ccm;

public
class CcmNotUpdatedException
extends Exception
//=============================================================================
{


	private String theCall = null;


	public
	CcmNotUpdatedException(){}
	public
	CcmNotUpdatedException (String call){theCall = call;}

	@Override
	public String
	getMessage() {return ("CcmNotUpdatedException from:: " + theCall);}

}
