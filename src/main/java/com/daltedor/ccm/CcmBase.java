/*
 * Loads the CcmJNIBase native library once, when the class is initialised, and declares the Java
 * side of its JNI interface as protected native methods with no Java bodies. Every call goes
 * straight into that library, so results, checks on arguments and any needed call order are
 * decided there, not here. The methods cover device identity, open and close, power, sample rate,
 * time- and frequency-domain settings, logging, frame buffers, skip and take counts, calibration,
 * registers, flash pages, loopback, and reading and writing frames. Numeric arrays travel with a
 * separate count; filename arrays go without one.
 */
package com.daltedor.ccm;

/* =============================================================================
 * Class : CcmBase
 * =============================================================================
 */
public
class CcmBase
//=============================================================================
{


	/**
	 * Runs once, on first initialisation of the class, so the library is bound before any native
	 * method can be reached; a missing library throws UnsatisfiedLinkError and leaves the class
	 * unusable.
	 */
	static
	{


		// The bare name is mapped per platform, for example to libCcmJNIBase.so on Linux or
		// CcmJNIBase.dll on Windows, and looked up on java.library.path.
		System.loadLibrary("CcmJNIBase");

	}

	/**
	 * Each native method binds to an exported symbol built from package, class and method name,
	 * such as Java_com_daltedor_ccm_CcmBase_ccmOpen. Renaming or moving any of them breaks the link at
	 * its first call. Being protected, they are reachable only from this package and from
	 * subclasses.
	 */
	protected native void    ccmLibraryVersion();
	protected native void    ccmServiceVersion();
	protected native void    ccmFirmwareVersion();

	/**
	 * Methods declaring CcmException make callers handle it; those without the clause can still
	 * let native code throw it, since JNI does not check throws clauses, but the compiler will not
	 * require a catch.
	 */
	protected native String  ccmGetDescription()                                   throws CcmException;
	protected native String  ccmGetModel()                                         throws CcmException;
	protected native String  ccmGetSerialNumber()                                  throws CcmException;
	protected native int     ccmGetMicrophoneCount()                               throws CcmException;
	protected native void    ccmClose()                                            throws CcmException;
	protected native void    ccmOpen()                                             throws CcmException;
	protected native void    ccmSetPowerState(boolean state)                       throws CcmException;
	protected native void    ccmSetSampleRate(int rate);
	protected native int     ccmGetSampleRate();
	protected native void    ccmSetTimeDomainBlockSize(int count)                  throws CcmException;
	protected native int     ccmGetTimeDomainBlockSize()                           throws CcmException;
	protected native void    ccmSetTimeDomainEnabled(boolean state)                throws CcmException;
	protected native boolean ccmIsTimeDomainEnabled()                              throws CcmException;
	protected native void    ccmSetFrequencyDomainBlockSize(int count)             throws CcmException;
	protected native int     ccmGetFrequencyDomainBlockSize()                      throws CcmException;
	protected native void    ccmSetFrequencyDomainEnabled(boolean state)           throws CcmException;
	protected native boolean ccmIsFrequencyDomainEnabled()                         throws CcmException;
	protected native void    ccmSetFrequencyDomainWindow(int window);
	protected native int     ccmGetFrequencyDomainWindow();
	/**
	 * Paths go in as char arrays rather than Strings, so native code gets UTF-16 units with the
	 * array's own length and no terminator, while the getter returns a String.
	 */
	protected native void    ccmSetLogfilePath(char[] filename)                    throws CcmException;
	protected native String  ccmGetLogfilePath()                                   throws CcmException;
	protected native void    ccmSetTimeDomainLoggingEnabled(boolean state)         throws CcmException;
	protected native boolean ccmIsTimeDomainLoggingEnabled()                       throws CcmException;
	protected native void    ccmSetFrequencyDomainLoggingEnabled(boolean state)    throws CcmException;
	protected native boolean ccmIsFrequencyDomainLoggingEnabled()                  throws CcmException;
	/**
	 * Takes both output arrays in one call, each with its own length argument, plus an int wait;
	 * the arrays are allocated by the caller, not returned.
	 */
	protected native void    ccmReadFrames(int[] time, int[] frequency, int timeLength, int freqLength, int wait)      throws CcmException;
	protected native void    ccmWriteData(int[] data, int count)                   throws CcmException;
	protected native int     ccmGetFrequencyDomainFramesAvailable()                throws CcmException;
	protected native int     ccmGetTimeDomainFramesAvailable()                     throws CcmException;
	protected native void    ccmStartInput()                                       throws CcmException;
	protected native void    ccmStopInput()                                        throws CcmException;
	protected native int     ccmGetStatus()                                        throws CcmException;
	protected native int     ccmGetOverflowWarning()                               throws CcmException;
	protected native void    ccmLoadConfiguration(char[] filename);
	protected native void    ccmSaveConfiguration(char[] filename);
	/**
	 * Time and frequency domains each get the same five frame-buffer calls: enable, set size,
	 * query of both, and a count of what is available.
	 */
	protected native void    ccmSetTimeDomainFrameBufferEnabled(boolean state)     throws CcmException;
	protected native void    ccmSetTimeDomainFrameBufferSize(int size)             throws CcmException;
	protected native boolean ccmIsTimeDomainFrameBufferEnabled()                   throws CcmException;
	protected native int     ccmGetTimeDomainFrameBufferSize()                     throws CcmException;
	protected native int     ccmGetTimeDomainFrameBufferAvailable()                throws CcmException;
	protected native void    ccmSetFrequencyDomainFrameBufferEnabled(boolean state) throws CcmException;
	protected native void    ccmSetFrequencyDomainFrameBufferSize(int size)        throws CcmException;
	protected native boolean ccmIsFrequencyDomainFrameBufferEnabled()              throws CcmException;
	protected native int     ccmGetFrequencyDomainFrameBufferSize()                throws CcmException;
	protected native int     ccmGetFrequencyDomainFrameBufferAvailable()           throws CcmException;
	protected native void    ccmGetMicrophoneCoordinates(int[] coordinates, int size);
	protected native void    ccmSetFrequencyDomainWindowCoefficients(double[] coefficients, int count);
	protected native void    ccmSetFrequencyDomainOverlapEnabled(boolean state)    throws CcmException;
	protected native boolean ccmIsFrequencyDomainOverlapEnabled();
	/**
	 * Skip and take counts are set and read separately for each domain, and unlike the buffer
	 * calls none of these eight declares CcmException.
	 */
	protected native void    ccmSetFrequencyDomainSkipFrames(int count);
	protected native void    ccmSetFrequencyDomainTakeFrames(int count);
	protected native int     ccmGetFrequencyDomainSkipFrames();
	protected native int     ccmGetFrequencyDomainTakeFrames();
	protected native void    ccmSetTimeDomainSkipFrames(int count);
	protected native void    ccmSetTimeDomainTakeFrames(int count);
	protected native int     ccmGetTimeDomainSkipFrames();
	protected native int     ccmGetTimeDomainTakeFrames();
	/**
	 * ccmWriteRegister, ccmSetCalibrationEnabled and ccmInitialize return an int and declare no
	 * CcmException, and ccmGetLastError likewise returns a bare int.
	 */
	protected native int     ccmWriteRegister(int address, int data);
	protected native void    ccmWriteCalibrationCoefficients(double[] coefficients, int count);
	protected native int     ccmSetCalibrationEnabled(boolean state);
	protected native void    ccmVHDLGetStatus(short[] stat, int size)              throws CcmException;
	/**
	 * Unlike the numeric arrays, hexData carries no separate length, so its size is whatever the
	 * caller allocates.
	 */
	protected native void    ccmReadFlashPage(int page, char[] hexData);
	protected native void    ccmSetLoopbackEnabled(boolean state);
	protected native boolean ccmIsLoopbackEnabled();
	protected native void    ccmWriteFrame(int[] data, int size);
	protected native int     ccmInitialize(char[] aConfigFilename, char[] aCalibrationFilename, char[] aLogFilename);
	protected native int     ccmGetLastError();


}
