package com.daltedor.ccm;

/**
 * 
 * This class contains all of the JNI accessible methods for the Ccm
 * Each method simply calls a JNI method in Ccm Base class and checks the implicit return value
 * and throws an exception(based on the data type) if its not ok. Return values (other than void methods) are set by
 * JNI methods and returned to the user from within this class, except for method readFrames() which will set its return value in
 * the given array
 */
public class CcmAccess extends CcmBase
{
	/* Version fields, filled in by the native code */
	private int theLibMajor = 0;
	private int theLibMinor = 0;
	private int theLibVersion = 0;
	private int theServiceMajor = 0;
	private int theServiceMinor = 0;
	private int theServiceVersion = 0;
	private int theFirmwareMajor = 0;
	private int theFirmwareMinor = 0;
	private int theFirmwareVersion = 0;

	/** This is the return value for the CCM C/C++ methods */
	protected int theReturnValue = 0;

	/* Counters and flags, filled in by the native code */
	private int theTDFramesRead = 0;
	private int theFDFramesRead = 0;
	/**
	 * Compared against the coefficient array length after the window coefficients are set, so a
	 * partial write shows up even when the return code is 0.
	 */
	protected int theElementsWritten = 0;
	private int theStatusUpdated = 0;

	/**
	 * Passed unchanged to setFrequencyDomainWindow. getFrequencyDomainWindow returns the native
	 * int without mapping it back to these names.
	 */
	public static final int CCM_WINDOW_RECTANGULAR = 0;
	public static final int CCM_WINDOW_CUSTOM = 1;
	public static final int CCM_WINDOW_HAMMING = 2;
	public static final int CCM_WINDOW_HANNING = 3;

	/**
	 * Status values are bit flags combined in one int. Test each with a mask, such as (status &
	 * CCM_STATUS_RUNNING) != 0. Example: a status of 8193 is CCM_STATUS_LOGGING_ENA (8192) plus
	 * CCM_STATUS_RUNNING (1).
	 */
	public static final int CCM_STATUS_RUNNING = 1;
	public static final int CCM_STATUS_OVERFLOW = 2;
	public static final int CCM_STATUS_VALID_MASK = 4096;
	public static final int CCM_STATUS_LOGGING_ENA = 8192;
	public static final int CCM_STATUS_MEMORY_FULL = 32768;

	/**
	 * Each constant equals the rate it names and is passed to native code unchanged, so
	 * setSampleRate(CCM_SAMPLERATE_25000) sends 25000.
	 */
	public static final int CCM_SAMPLERATE_10000 = 10000;
	public static final int CCM_SAMPLERATE_12500 = 12500;
	public static final int CCM_SAMPLERATE_20000 = 20000;
	public static final int CCM_SAMPLERATE_25000 = 25000;
	public static final int CCM_SAMPLERATE_40000 = 40000;
	public static final int CCM_SAMPLERATE_50000 = 50000;

	/**
	 * Powers of two from 64 to 2048, passed unchanged to both block size setters.
	 */
	public static final int CCM_BLOCKSIZE_64 = 64;
	public static final int CCM_BLOCKSIZE_128 = 128;
	public static final int CCM_BLOCKSIZE_256 = 256;
	public static final int CCM_BLOCKSIZE_512 = 512;
	public static final int CCM_BLOCKSIZE_1024 = 1024;
	public static final int CCM_BLOCKSIZE_2048 = 2048;

	/**
	 * These codes are raised from Java, not returned by native code. Both domain errors share 831,
	 * so a caller cannot use the code alone to tell a both-enabled read from a read with a missing
	 * array or no enabled domain.
	 */
	private static final int CCM_DOMAIN_ENABLE_ERROR = 831;
	private static final int CCM_DOMAIN_FRAME_ERROR = 831;
	private static final int CCM_BUFFER_TOO_SMALL = 1041;

	
	/**
	 * This method gets the version of the CCM library
	 * @return returns the library version and revision number in a CcmVersion object
	 * @throws CcmException thrown when an incorrect version is returned from the Library
	 */
	public CcmVersion getLibraryVersion() throws CcmException
	{
		// Each wrapper below keeps this order: clear theReturnValue, call the native method, throw
		// CcmException if the code is nonzero, and only then use what the call produced. Moving
		// the reset after the call would overwrite a failure code with 0.
		theReturnValue = 0;
		ccmLibraryVersion();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getLibraryVersion", theReturnValue);
		}
		
		// Built only after a zero return code, from fields the native call has just filled. A
		// failed call throws before these fields are read.
		return (new CcmVersion("Library", theLibMajor, theLibMinor, theLibVersion));
	}
	
	/**
	 * This method gets the version of the CCM service
	 * @return returns the service version and revision number in a CcmVersion object
	 * @throws CcmException thrown when an incorrect version is returned from the Service 
	 */
	public CcmVersion getServiceVersion() throws CcmException
	{
		theReturnValue = 0;
		ccmServiceVersion();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getServiceVersion", theReturnValue);
		}
		
		return (new CcmVersion("Service", theServiceMajor, theServiceMinor, theServiceVersion));
	}
	
	/**
	 * This method gets the version of the CCM firmware loaded on the CCM
	 * @return returns firmware version and revision number in a CcmVersion object
	 * @throws CcmException thrown then an incorrect version is returned from the DSP 
	 */
	public CcmVersion getFirmwareVersion() throws CcmException
	{
		theReturnValue = 0;
		ccmFirmwareVersion();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFirmwareVersion", theReturnValue);
		}
		
		return( new CcmVersion("Firmware", theFirmwareMajor, theFirmwareMinor, theFirmwareVersion));
	}
	
	/**
	 *This method gets the CCM description
	 * @return returns the description
	 * @throws CcmException thrown when test returns != 0, means the getDescription method failed
	 */
	public String getDescription() throws CcmException
	{
		theReturnValue = 0;
		String description = ccmGetDescription();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getDescription", theReturnValue);
		}
		
		return description;
	}
	
	/**
	 * This method gets the model of the CCM
	 * @return returns the model
	 * @throws CcmException thrown when the returnValue variable is non zero, means that the CCM wasn't able to get the model.
	 * In this case the user should reset the CCM and check the connection
	 */
	public String getModel() throws CcmException
	{
		theReturnValue = 0;
		String model = ccmGetModel();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getModel", theReturnValue);
		}
		return model;
	}
	
	/**
	 * This method gets the serial number of the CCM
	 * @return returns the serial number
	 * @throws CcmException thrown when the returnValue variable is non zero, means that the CCM wasn't able to get the serial Number.
	 * In this case the user should reset the CCM and check the connection
	 */
	public String getSerialNumber() throws CcmException
	{
		theReturnValue = 0;
		String serialNumber = ccmGetSerialNumber();
				
		if(theReturnValue != 0)
		{
			throw new CcmException("getSerialNumber", theReturnValue);
		}
		
		return serialNumber;
	}
	
	/**
	 * This method gets the total microphone count. Returns the number of microphone channels in the microphone array
	 * @return the microphone count number
	 * @throws CcmException thrown when the returnValue variable is non zero, means that the CCM wasn't able to get the count
	 * In this case the user should reset the CCM and check the connection
	 */
	public int getMicrophoneCount() throws CcmException
	{
		theReturnValue = 0;
		int microphoneCount = ccmGetMicrophoneCount();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getMicrophoneCount", theReturnValue);
		}
		
		return microphoneCount;
	}
	
	/**
	 * This method closes the connection to CCM device. Frames cannot be read when the system is closed
	 * @throws CcmException thrown when the returnValue variable is non zero, means that the CCM wasn't able to be closed
	 */
	public void close() throws CcmException
	{
		theReturnValue = 0;
		ccmClose();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("close", theReturnValue);
		}
	}
	
	/**
	 * This method opens the conection to CCM device. Frames can be read when the system is opened
	 * @throws CcmException  throw an exception when the returnValue variable is non zero, means that the CCM wasn't able to be opened
	 */
	public void open() throws CcmException
	{
		theReturnValue = 0;
		ccmOpen();
		
		if (theReturnValue != 0)
		{
			throw new CcmException("open", theReturnValue);
		}
	}
	
	/**
	 * This method sets the power state of the CCM array - true - power is on;false - power is off
	 * @param power accepts a boolean value (true or false)
	 * @throws CcmException throws an CcmException when the returnValue variable is non zero, means that theres a problem with the
	 * setPowerState
	 */
	public void setPowerState(boolean power) throws CcmException
	{
		theReturnValue = 0;
		ccmSetPowerState(power);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("powerOn", theReturnValue);
		}
	}

	/**
	 *  This method sets the sample rate for the CCM
	 * @param sampleRate one of the sample rate constants
	 * (like CCM_SAMPLERATE_10000)
	 * @throws CcmException throws an exception when the returnValue is non zero meaning that its failed to change the sampleRate
	 * for the CCM system
	 */
	public void setSampleRate(int sampleRate) throws CcmException
	{
		theReturnValue = 0;
		ccmSetSampleRate(sampleRate);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("setSampleRate", theReturnValue);
		}
	}

	/**
	 * This method returns the current sample rate
	 * @return returns the sample rate
	 * @throws CcmException throws an exception if the returnValue is non zero value
	 */
	public int getSampleRate() throws CcmException
	{
		theReturnValue = 0;
		int theSampleRate = ccmGetSampleRate();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getSampleRate", theReturnValue);
		}
		
		return theSampleRate;
	}
	
	/**
	 * This method  sets the Time domain block size
	 * @param blockSize one of the block size constants
	 * (like CCM_BLOCKSIZE_1024)
	 * @throws CcmException throws an exception when its unable to change the Time block's size
	 */
	public void setTimeDomainBlockSize(int blockSize) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainBlockSize(blockSize);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("setTimeDomainBlockSize", theReturnValue);
		}
	}
	
	/**
	 * This method gets the current Time domain block size
	 * @return returns the time block's size
	 * @throws CcmException throws an exception when its unable to get the Time block's size
	 */
	public int getTimeDomainBlockSize() throws CcmException
	{
		theReturnValue = 0;
		int theBlockSize = ccmGetTimeDomainBlockSize();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainBlockSize", theReturnValue);
		}
		
		return theBlockSize;
	}
	
	/**
	 * This method enables disables time domain data
	 * @param enabled enabled true or false 
	 * @throws CcmException throws an exception when its unable to change the state of the time domain
	 */
	public void setTimeDomainEnabled(boolean enabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainEnabled(enabled);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("enableTimeDomain", theReturnValue);
		}
	}

	/**
	 * This method returns if the time domain is enabled or disabled
	 * @return returns true/false on the state of the time domain
	 * @throws CcmException throws an exception when its unable to get the state of the time domain
	 */
	public boolean isTimeDomainEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsTimeDomainEnabled();
		
		if (theReturnValue != 0)
		{
			throw new CcmException("isTimeDomainEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}

	/**
	 * This method sets the Frequency domain block size
	 * @param blockSize one of the block size constants
	 * (like CCM_BLOCKSIZE_1024)
	 * @throws CcmException throws an exception when its unable to change the block size of the frequency domain
	 */
	public void setFrequencyDomainBlockSize(int blockSize) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainBlockSize(blockSize);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("setFrequencyDomainBlockSize", theReturnValue);
		}
	}
	
	/**
	 * This method gets the current frequency domain block size
	 * @return returns the block size of the frequency domain
	 * @throws CcmException throws an exception when its unable to get the block size of the frequency domain
	 */
	public int getFrequencyDomainBlockSize() throws CcmException
	{
		theReturnValue = 0;
		int theBlockSize = ccmGetFrequencyDomainBlockSize();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainBlockSize", theReturnValue);
		}
		
		return theBlockSize;
	}
	
	/**
	 * This method enables or disables frequency domain
	 * @param enabled accepts a boolean value as its arguments (true or false)
	 * @throws CcmException throws an exception when its unable set the state of the frequency domain
	 */
	public void setFrequencyDomainEnabled(boolean enabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainEnabled(enabled);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("enableFrequencyDomain", theReturnValue);
		}
	}

	/**
	 *This method determines if the frequency domain is enabled
	 * @return returns the state (true or false ) of the frequency domain
	 * @throws CcmException throws an exception when its unable to retrieve the state of the frequency domain
	 */
	public boolean isFrequencyDomainEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsFrequencyDomainEnabled();
		
		if (theReturnValue != 0)
		{
			throw new CcmException("isFrequencyDomainEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}

	/**
	 * This method sets the frequency domain window
	 * @param window one of the window constants
	 * (like CCM_WINDOW_RECTANGULAR)
	 * @throws CcmException throws an exception if the frequency domain window is unchangeable
	 */
	public void setFrequencyDomainWindow(int window) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainWindow(window);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("setFrequencyDomainWindow", theReturnValue);
		}
	}
	
	/**
	 * This method returns the frequency domain window
	 * @return returns the frequency domain window
	 * @throws CcmException throws an exception when the frequency domain window can't be obtained
	 */
	public int getFrequencyDomainWindow() throws CcmException
	{
		theReturnValue = 0;
		int theWindow = ccmGetFrequencyDomainWindow();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainWindow", theReturnValue);
		}
		
		return theWindow;
	}

	/**
	 * This method enables or disables logging for time domain
	 * @param isEnabled accepts (true, false) as arguments
	 * @throws CcmException throws an exception if logging can't be enabled or disabled
	 */
	public void setTimeDomainLoggingEnabled(boolean isEnabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainLoggingEnabled(isEnabled);

		if(theReturnValue != 0)
		{
			throw new CcmException("setTimeDomainLoggingEnabled", theReturnValue);
		}
	}
	
	/**
	 * This method determines if logging for time domain is enabled or disabled
	 * @return returns the state of the time domain logging ( true, false) 
	 * @throws CcmException throws an exception when the state of the time domain logging can't be determined
	 */
	public boolean isTimeDomainLoggingEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsTimeDomainLoggingEnabled();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainLoggingEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}

	/**
	 *This method allows logging to take place in the frequency domain
	 * @param isEnabled arguments to enable or disable frequency domain logging(true, false)
	 * @throws CcmException throws an exception when the state of the logging for the frequency domain 
	 * cannot be set
	 */
	public void setFrequencyDomainLoggingEnabled(boolean isEnabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainLoggingEnabled(isEnabled);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("setFrequencyDomainLoggingEnabled", theReturnValue);
		}
	}
	
	/**
	 * This method retrieves the state of the frequency domain logging
	 * @return will return true or false based on the status of the frequency domain logging
	 * @throws CcmException throws an exception if logging state cannot be retrieved
	 */
	public boolean isFrequencyDomainLoggingEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsFrequencyDomainLoggingEnabled();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainLoggingEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}

	/**
	 * This method sets the path of the log file
	 * @param path the log file path
	 * @throws CcmException throws an exception when the path can't be set
	 */
	public void setLogfilePath(String path) throws CcmException
	{
		theReturnValue = 0;
		// The native method receives a char array, not a String. A null path throws
		// NullPointerException before the native call is made.
		ccmSetLogfilePath(path.toCharArray());
		
		if (theReturnValue != 0)
		{
			throw new CcmException("setLogfilePath", theReturnValue);
		}
	}

	/**
	 *This method returns the path to the log file
	 * @return returns the file's path
	 * @throws CcmException throws an exception when the path can't be retrieved
	 */
	public String getLogfilePath() throws CcmException
	{
		theReturnValue = 0;
		String path = ccmGetLogfilePath();
			
		if(theReturnValue != 0)
		{
			throw new CcmException("setLogfilePath", theReturnValue);
		}
		
		return path;
	}

	/**
	 * This method will read frames from the CCM and will return the real data in the given array
	 * @param frame accepts the int array( time domain or frequence domain) as its argument
	 * @param block true indicates call blocks until each frame is available. False will return immediately.
	 * @throws CcmException throws an exception when both domains are enabled or the read returns a non zero value
	 * @throws CcmInsufficientDataException throws an exception when there is not enough data to read the frames
	 */
	public void readFrames(int[] frame, boolean block) throws CcmException, CcmInsufficientDataException
	{
		// Both domain states are queried from the device before every read, and either query can
		// throw CcmException before anything is read.
		boolean isTDEnabled = isTimeDomainEnabled();
		boolean isFDEnabled = isFrequencyDomainEnabled();
		
		// This overload has a single destination array, so it can serve only one domain per call.
		// With both enabled it refuses before any read.
		if(isTDEnabled && isFDEnabled)
		{
			throw new CcmException("Read Frames", CCM_DOMAIN_FRAME_ERROR);
		}
		
		// The native side takes the blocking flag as an int: 1 blocks until frames are available,
		// 0 returns at once.
		int wait = (block)?1:0;
		theReturnValue = 0;
		
		// The same array goes to whichever domain is enabled, and the other domain gets null with
		// length 0. If neither is enabled, no read happens, theReturnValue stays 0, and the method
		// returns without filling frame or throwing.
		if(isTDEnabled)
		{
			// frame.length is evaluated only on this path or the one below, so a null frame throws
			// NullPointerException only when a domain is enabled.
			ccmReadFrames(frame, null, frame.length, 0, wait);
		}
		
		else if (isFDEnabled)
		{
			ccmReadFrames(null, frame, 0, frame.length, wait);
		}
		
		// The native error check runs before the frame count checks, so a failed read is reported
		// as CcmException rather than as insufficient data.
		if(theReturnValue != 0)
		{
			throw new CcmException("readFrames", theReturnValue);
		}
		
		if(isTDEnabled)
		{
			// A successful call that delivered no frames gets its own exception, so a non-blocking
			// caller can retry instead of treating it as a device error.
			if(this.theTDFramesRead == 0)
			{
				throw new CcmInsufficientDataException("readFrames");
			}
		}
		
		else if(isFDEnabled)
		{
			if(this.theFDFramesRead == 0)
			{
				throw new CcmInsufficientDataException("readFrames");
			}
		}
	}
	
	/**
	 * This method will read frames from the CCM and will return the real data in the given array
	 * @param timeDomainFrame accepts the int array( time domain frames) as its argument
	 * @param frequencyDomainFrame int array( frequency domain frames) as its argument
	 * @param block true indicates call blocks until each frame is available. False will return immediately.
	 * @return will return an array containing the number of time domain frames and frequency domain frames read.
	 * @throws CcmException throws an exception when the given array of frames returns a non zero value
	 * @throws CcmInsufficientDataException throws an exception when there is not enough data to read the frames
	 */
	public int[] readFrames(int[] timeDomainFrame, int[] frequencyDomainFrame, boolean block) throws CcmException, CcmInsufficientDataException
	{
		// Index 0 holds the time domain frame count and index 1 the frequency domain count. Both
		// start at 0.
		int [] theRead = {0, 0};
		
		int wait = (block)?1:0;
		
		int timeLength;
		int freqLength;
		
		// A null array counts as length 0 so it can be handed to native code next to the other
		// domain's array.
		if(timeDomainFrame == null)
			timeLength = 0;
		else 
			timeLength = timeDomainFrame.length;
		
		if(frequencyDomainFrame == null)
			freqLength = 0;
		else
			freqLength = frequencyDomainFrame.length;
		
		boolean isTDEnabled = isTimeDomainEnabled();
		boolean isFDEnabled = isFrequencyDomainEnabled();
		
		// With both domains disabled there is nothing to read, so the call is refused before any
		// native read. The same code 831 is used below for a missing array.
		if(!isTDEnabled && !isFDEnabled)
		{
			throw new CcmException("ReadFrames", CCM_DOMAIN_ENABLE_ERROR);
		}
		
		// An enabled domain needs a destination array. A null array for a disabled domain is
		// allowed and is passed with length 0. Example: with only the frequency domain on,
		// readFrames(null, fd, true) is accepted with timeLength 0.
		if(isTDEnabled && (timeDomainFrame == null))
		{
			throw new CcmException("ReadFrames", CCM_DOMAIN_ENABLE_ERROR);
		}
		
		if(isFDEnabled && (frequencyDomainFrame == null))
		{
			throw new CcmException("ReadFrames", CCM_DOMAIN_ENABLE_ERROR);
		}
		
		// Always true at this point, because the case with neither domain enabled has already
		// thrown, so the native read runs on every path that reaches here.
		if(isTDEnabled || isFDEnabled)
		{
			// isFrequencyDomainEnabled above either threw or left theReturnValue at 0, so the
			// native read starts from a cleared return code without an explicit reset here.
			ccmReadFrames(timeDomainFrame, frequencyDomainFrame, timeLength, freqLength, wait);
		}
		
		if(theReturnValue != 0)
		{
			throw new CcmException("readFrames", theReturnValue);
		}
		
		// Counts are copied only for enabled domains, so a disabled domain's slot stays 0.
		// Example: time domain on, frequency off, 3 frames read gives {3, 0}. A zero count for an
		// enabled domain throws instead of returning, so a returned array never has 0 in an
		// enabled slot.
		if(isTDEnabled && (timeDomainFrame != null))
		{
			if(this.theTDFramesRead == 0)
			{
				throw new CcmInsufficientDataException("readFrames");
			}
			
			theRead[0] = this.theTDFramesRead;
		}
		
		if(isFDEnabled && (frequencyDomainFrame != null))
		{
			if(this.theFDFramesRead == 0)
			{
				throw new CcmInsufficientDataException("readFrames");
			}
			
			theRead[1] = this.theFDFramesRead;
		}
		
		return theRead;
	}
	
	/**
	 * This method will write data to the CCM. 
	 * @param buffer the data to write
	 * @throws CcmException throws an exception when the data can't be written
	 */
	public void writeData(int [] buffer) throws CcmException
	{
		theReturnValue = 0;
		// buffer.length is passed as the element count, so the whole array is always sent. A null
		// buffer throws NullPointerException before the native call.
		ccmWriteData(buffer, buffer.length);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("writeData", theReturnValue);
		}
	}
	
	/**
	 * This method will return the number of time domain frames ready to be read
	 * @return It will return the number of time domain frames ready 
	 * @throws CcmException throws an exception when the number of frames can't be retrieved
	 */
	public int getTimeDomainFramesAvailable() throws CcmException
	{
		theReturnValue = 0;
		int available = ccmGetTimeDomainFramesAvailable();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainFramesAvailable", theReturnValue);
		}
		
		return available;
	}
	
	/**
	 * This method will return the number of frequency domain frames ready to be read
	 * @return it will return the number of frequency frames ready 
	 * @throws CcmException throws an exception when the number of frames can't be retrieved
	 */
	public int getFrequencyDomainFramesAvailable() throws CcmException
	{
		theReturnValue = 0;
		int available = ccmGetFrequencyDomainFramesAvailable();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainFramesAvailable", theReturnValue);
		}

		return available;
	}

	/**
	 * This method will tell the CCM to start recording data
	 * @throws CcmException throws an exception if the method can't start recording data.
	 */
	public void startInput() throws CcmException
	{
		theReturnValue = 0;
		ccmStartInput();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("startInput", theReturnValue);
		}
	}
	
	/**
	 * This method will tell the CCM to stop recording data
	 * @throws CcmException throws an exception if the method can't stop recording data
	 */
	public void stopInput() throws CcmException
	{
		theReturnValue = 0;
		ccmStopInput();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("stopInput", theReturnValue);
		}
	}
	
	/**
	 * This method will get the status of the instrument. The bits of the returned value indicate which
	 * CCM_STATUS_* flags are set
	 * @return an integer that represents the status of the Ccm instrument
	 * @throws CcmException it will throw an exception when the status can't be read
	 * @throws CcmNotUpdatedException it will throw an exception when the status variable is not updated
	 */
	public int getStatus() throws CcmException, CcmNotUpdatedException
	{
		theReturnValue = 0;
		// Cleared before the call so the status counts as fresh only when the native code sets
		// this to nonzero. A value left from an earlier call cannot pass the check.
		theStatusUpdated = 0;
		
		int theRunStatus = ccmGetStatus();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getStatus", theReturnValue);
		}

		if(theStatusUpdated == 0)
		{
			// The status value still goes into the message, so a caller can see what came back
			// even though it was not refreshed.
			throw new CcmNotUpdatedException("runStatus: "+theRunStatus);
		}
		
		return (theRunStatus);
	}
	
	/**
	 * This method will get the overflows of the instrument. The int variable returned indicates if current data
	 * has an overflow warning
	 * @return an int that indicates if the current data has an overflow warning
	 * @throws CcmException it will throw an exception if the overflow warning can't be read
	 */
	public int getOverflowWarning() throws CcmException
	{
		theReturnValue = 0;
		
		// Unlike getStatus, no update flag is checked here. A zero return code alone lets the
		// value be returned.
		int theOverflowWarning = ccmGetOverflowWarning();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getStatus", theReturnValue);
		}

		return (theOverflowWarning);
	}
	
	/**
	 * Loads the CCM settings with the stored settings in the specified file.
	 * @param filepath accepts a string that contains the filepath name
	 * @throws CcmException throws an Exception when the device cannot be found or if the file can't be read
	 */
	public void loadConfiguration(String filepath) throws CcmException
	{
		theReturnValue = 0;
		// As with the log file path, the path goes to native code as a char array, and a null path
		// fails in toCharArray before the device is touched.
		ccmLoadConfiguration(filepath.toCharArray());
		
		if (theReturnValue != 0)
		{
			throw new CcmException("loadConfiguration", theReturnValue);
		}
	}
	
	/**
	 * This method saves the current device configuration to the specified file.
	 * @param filepath accepts the filpath name as its parameter
	 * @throws CcmException throws an exception if the configuration can't be saved
	 */
	public void saveConfiguration(String filepath) throws CcmException
	{
		theReturnValue = 0;
		System.out.println(filepath);
		ccmSaveConfiguration(filepath.toCharArray());
		
		if (theReturnValue != 0)
		{
			throw new CcmException("saveConfiguration", theReturnValue);
		}
	}

	/**
	 * This method enables/disables the internal Time Domain data buffer
	 * @param enabled (true/false)
	 * @throws CcmException throws an exception if the Time Domain data buffer cannot be enabled or disabled
	 */
	public void setTimeDomainFrameBufferEnabled(boolean enabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainFrameBufferEnabled(enabled);

		if(theReturnValue != 0)
		{
			throw new CcmException("enableTimeDomainFrameBuffer", theReturnValue);
		}
	}
	
	/**
	 * This method sets the internal time domain buffer to the specified size.
	 * @param size give the size of the buffer
	 * @throws CcmException throws an exception if the buffer size can't be set
	 */
	public void setTimeDomainFrameBufferSize(int size) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainFrameBufferSize(size);

		if(theReturnValue != 0)
		{
			throw new CcmException("enableTimeDomainFrameBuffer", theReturnValue);
		}
	}
	
	/**
	 * This method return the enable/disable status of the internal time domain data buffer
	 * @return true/false if the time domain data buffer is enabled or disabled
	 * @throws CcmException throws an exception if the time domain data buffer can't be read
	 */
	public boolean isTimeDomainFrameBufferEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsTimeDomainFrameBufferEnabled();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("isTimeDomainFrameBufferEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}
	
	/**
	 * This method will get the current buffer size of the internal time domain data buffer.
	 * @return an integer of the current time domain data buffer size
	 * @throws CcmException will throw an exception if the current time domain data buffer size can't be read
	 */
	public int getTimeDomainFrameBufferSize() throws CcmException
	{
		theReturnValue = 0;
		int theFrameCount = ccmGetTimeDomainFrameBufferSize();		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainFrameBufferCount", theReturnValue);
		}
		
		return theFrameCount;
	}
	
	/**
	 * This method returns the number of buffered time domain data frames that are available for reading
	 * @return Current number of buffered frames
	 * @throws CcmException will throw an exception if the current time domain data buffer number can't be read
	 */
	public int getTimeDomainFrameBufferAvailable() throws CcmException
	{
		theReturnValue = 0;
		int theFrameAvailable = ccmGetTimeDomainFrameBufferAvailable();
		System.out.println("Return: "+theReturnValue+" : "+theFrameAvailable);
		if(theReturnValue != 0)
		{
			throw new CcmException("isTimeDomainFrameBufferAvailable", theReturnValue);
		}
		
		return theFrameAvailable;
	}
	
	/**
	 * This method will enable the internal frequency domain data buffer
	 * @param enabled arguments to enable the frequency domain buffer (true/false)
	 * @throws CcmException will throw an exception if the frequency domain data buffer can't be enabled
	 */
	public void setFrequencyDomainFrameBufferEnabled(boolean enabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainFrameBufferEnabled(enabled);

		if(theReturnValue != 0)
		{
			throw new CcmException("enableFrequencyDomainFrameBuffer", theReturnValue);
		}
	}

	/**
	 *This method sets the frequency domain buffer to the specified size.
	 * @param size frequency domain data buffer size
	 * @throws CcmException will throw an exception if the frequency domain data buffer size can't be set
	 */
	public void setFrequencyDomainFrameBufferSize(int size) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainFrameBufferSize(size);

		if(theReturnValue != 0)
		{
			throw new CcmException("enableFrequencyDomainFrameBuffer", theReturnValue);
		}
	}
	
	/**
	 * This method returns whether the frequency domain frame buffering is enabled
	 * @return the frequency domain frame buffering(true/false)
	 * @throws CcmException will throw an exception if the frequency domain frame buffering state can't be read
	 */
	public boolean isFrequencyDomainFrameBufferEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsFrequencyDomainFrameBufferEnabled();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("isFrequencyDomainFrameBufferEnabled", theReturnValue);
		}
		
		return theIsEnabled;
	}

	/**
	 *This method returns the current buffer size of the internal frequency domain data buffer
	 * @return Current frequency domain data buffer size
	 * @throws CcmException will throw an exception if the current frequency domain frame buffer size can't be read
	 */
	public int getFrequencyDomainFrameBufferSize() throws CcmException
	{
		theReturnValue = 0;
		int theFrameCount = ccmGetFrequencyDomainFrameBufferSize();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainFrameBufferSize", theReturnValue);
		}
		
		return theFrameCount; 
	}
	
	/**
	 *  This method returns the number of buffered frequency domain data frames that are available for reading
	 * @return The current number of buffered frames
	 * @throws CcmException will throw an exception if the current frequency domain frame buffer number can't be read
	 */
	public int getFrequencyDomainFrameBufferAvailable() throws CcmException
	{
		theReturnValue = 0;
		int theFrameAvailable = ccmGetFrequencyDomainFrameBufferAvailable();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("isFrequencyDomainFrameBufferAvailable", theReturnValue);
		}
		
		return theFrameAvailable; 
	}
	
	/**
	 * This method get the coordinates of the microphone. The coordinates of each microphone in Cartesian coordinates.
	 * The first three elements of the array represent the X, Y, and Z coordinates of the first microphone,
	 * the next three the second microphone, and so on. 
	 * @throws CcmException throws an exception when the array for coordinates can't be acquired or if the CCM cannot be reached
	 * @return an integer array is returned that has the coordinate of each microphone
	 */
	public int[] getMicrophoneCoordinates() throws CcmException, CcmNotUpdatedException
	{
		// The array always holds 40 ints. Its length is handed to native code as the capacity, and
		// the returned array is 40 long whatever the microphone count. Coordinates are packed as
		// X, Y, Z per microphone.
		int buffer [] = new int[40];
		theReturnValue = 0;
		ccmGetMicrophoneCoordinates(buffer, buffer.length);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getMicrophoneCoordinates", theReturnValue);
		}
		
		return buffer;
	}
	
	/**
	 * This method sets the window coefficients for the chosen window. Written values should equal window size
	 * @param buffer takes double array as its argument 
	 * @throws CcmException throws an exception if the number of written elements doesn't equal the given buffer's size
	 */
	public void setFrequencyDomainWindowCoefficients(double[] buffer) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainWindowCoefficients(buffer, buffer.length);
		
		System.out.println("Elements: "+this.theElementsWritten);
		
		if(theReturnValue != 0)
		{
			throw new CcmException("writeWindow", theReturnValue);
		}

		// A zero return code is not enough here. The native code also reports how many
		// coefficients it took, and any count other than the full array length is raised with code
		// 1041. Example: passing 1024 coefficients when 512 were written throws.
		if(theElementsWritten != buffer.length)
		{
			throw new CcmException("writeFftWindow", CCM_BUFFER_TOO_SMALL);
		}
	}
	
	/**
	 * This method enables or disables frequency domain overlap
	 * @param enabled only takes true or false as arguments
	 * @throws CcmException throws an exception when the overlap state can't be set
	 */
	public void setFrequencyDomainOverlapEnabled(boolean enabled) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainOverlapEnabled(enabled);

		if (theReturnValue != 0)
		{
			throw new CcmException("enableOverlap", theReturnValue);
		}
	}
	
	/**
	 * This method determines if frequency domain is overlapped
	 * @return (true/false) 
	 * @throws CcmException throws an exception if the overlap state can't be obtained
	 */
	public boolean isFrequencyDomainOverlapEnabled() throws CcmException
	{
		theReturnValue = 0;
		boolean theIsEnabled = ccmIsFrequencyDomainOverlapEnabled();
		
		if (theReturnValue != 0)
		{
			throw new CcmException("isOverlapEnabled", theReturnValue);
		}

		return theIsEnabled;
	}
	
	/**
	 * This method sets the number of frequency domain frames to take before skipping
	 * 
	 * @param takeFrame number of frequency domain frames to take with every requested skip of frames.
	 * @throws CcmException throws an exception if the take count can't be set
	 */
	public void setFrequencyDomainTakeFrames(int takeFrame) throws CcmException
	{
		theReturnValue = 0;
		// Take and skip counts are set by separate calls, so changing one leaves the other as it
		// was on the device.
		ccmSetFrequencyDomainTakeFrames(takeFrame);

		if(theReturnValue != 0)
		{
			throw new CcmException("setFrequencyDomainTakeFrames", theReturnValue);
		}
	}
	
	/**
	 * This method sets the number of frequency domain frames to skip
	 * 
	 * @param skipFrame number of frequency domain frames to skip with every requested buffer
	 * @throws CcmException throws an exception when the skip count can't be set
	 */
	public void setFrequencyDomainSkipFrames(int skipFrame) throws CcmException
	{
		theReturnValue = 0;
		ccmSetFrequencyDomainSkipFrames(skipFrame);

		if(theReturnValue != 0)
		{
			throw new CcmException("setFrequencyDomainSkipFrames", theReturnValue);
		}
	}
	
	/**
	 * This method returns the number of frequency domain frames to take
	 * 
	 * @return The number of frequency frames to take, or grab, then skip.
	 * @throws CcmException throws an exception if the take count cannot be obtained
	 */
	public int getFrequencyDomainTakeFrames() throws CcmException
	{
		theReturnValue = 0;
		
		int theTakeFrames = ccmGetFrequencyDomainTakeFrames();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainTakeFrames", theReturnValue);
		}
		
		return theTakeFrames;
	}
	
	/**
	 * This method returns the number of frequency domain frames to skip
	 * @return The number of frequency frames skipped
	 * @throws CcmException throws an exception when the skip count can't be obtained
	 */
	public int getFrequencyDomainSkipFrames() throws CcmException
	{
		theReturnValue = 0;
		
		int theSkipFrames = ccmGetFrequencyDomainSkipFrames();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getFrequencyDomainSkipFrames", theReturnValue);
		}
		
		return theSkipFrames;
	}
	
	/**
	 * This method sets the number of time domain frames to take before skipping
	 * 
	 * @param takeFrame number of time domain frames to take with every requested skip of frames.
	 * @throws CcmException it will throw an exception when the take count can't be set
	 */
	public void setTimeDomainTakeFrames(int takeFrame) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainTakeFrames(takeFrame);

		if(theReturnValue != 0)
		{
			throw new CcmException("setTimeDomainTakeFrames", theReturnValue);
		}
	}
	
	/**
	 * This method sets the number of time domain frames to skip
	 * 
	 * @param skipFrame number of time domain frames to skip with every requested buffer
	 * @throws CcmException will throw an exception when the skip count can't be set
	 */
	public void setTimeDomainSkipFrames(int skipFrame) throws CcmException
	{
		theReturnValue = 0;
		ccmSetTimeDomainSkipFrames(skipFrame);

		if(theReturnValue != 0)
		{
			throw new CcmException("setTimeDomainSkipFrames", theReturnValue);
		}
	}
	
	/**
	 * This method returns the number of time domain frames to take
	 * 
	 * @return the number of time domain frames to take
	 * @throws CcmException will throw an exception when the take count can't be obtained
	 */
	public int getTimeDomainTakeFrames() throws CcmException
	{
		theReturnValue = 0;
		
		int theTakeFrames = ccmGetTimeDomainTakeFrames();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainTakeFrames", theReturnValue);
		}
		
		return theTakeFrames;
	}
	
	/**
	 * This method returns the number of time domain frames to skip
	 * 
	 * @return the number of time domain frames to skip
	 * @throws CcmException will throw an exception when the skip count can't be obtained
	 */
	public int getTimeDomainSkipFrames() throws CcmException
	{
		theReturnValue = 0;
		
		int theSkipFrames = ccmGetTimeDomainSkipFrames();
		
		if(theReturnValue != 0)
		{
			throw new CcmException("getTimeDomainSkipFrames", theReturnValue);
		}
		
		return theSkipFrames;
	}
}
