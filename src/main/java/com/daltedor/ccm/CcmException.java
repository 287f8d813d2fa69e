package com.daltedor.ccm;

import java.util.HashMap;
import java.util.Map;

/**
 * Checked exception declared by most native calls in CcmBase. getMessage builds its text from the
 * call name and a reason code looked up in errorMap.
 */
public class CcmException
 extends Exception
{
	/**
	 * Pinned so that serialized instances are not rejected when the class changes in ways that
	 * would alter the computed default.
	 */
	private              final   static long                        serialVersionUID = 1L;
	public  static       final   int                               CCM_GetLibraryVersion = 0x0001;
	public  static       final   int                               CCM_GetServiceVersion = 0x0002;
	public  static       final   int                               CCM_GetFirmwareVersion = 0x0003;
	/**
	 * Stays 0 unless the (String, int) constructor sets it.
	 */
	private                      int                               theReason;
	/**
	 * Stays null unless the (String, int) constructor sets it.
	 */
	private                      String                            theCall;
	private                      int                               theMethod;
	/**
	 * Filled once by the static block when the class loads and only read afterwards. Keys are the
	 * low 16 bits of a reason.
	 */
	private       static  final   Map<Integer, String>              errorMap = new HashMap<Integer, String>();
	static
	{
		// Codes are grouped by their second hex digit: 0x1xx from the FTDI base, 0x2xx
		// configuration, 0x3xx from CCM_ERR_BASE and 0x4xx from CCM_ERR_SERVICE_BASE.
		errorMap.put(0x00000100, "CCM_ERR_FTDI_BASE");                           // ERROR Base value for FTDI errors
		errorMap.put(0x00000101, "CCM_ERR_RESOURCES");                           // ERROR Not able to allocate resources
		errorMap.put(0x00000102, "CCM_ERR_IO");                                  // ERROR General I/O error
		errorMap.put(0x00000103, "CCM_ERR_INVALID_PARAMETER");                   // ERROR Invalid parameter passed to function call
		errorMap.put(0x00000104, "CCM_ERR_INVALID_HANDLE");                      // ERROR Handle to an I2C bus is not valid
		errorMap.put(0x00000105, "CCM_ERR_INVALID_DEVICE");                      // ERROR Device is not a MPSSE device
		errorMap.put(0x00000106, "CCM_ERR_INVALID_COEFFICIENT");                 // ERROR A calibration coefficient was out of range
		errorMap.put(0x00000107, "CCM_ERR_INVALID_SERVICE_REQUEST");             // ERROR Invalid service request
		errorMap.put(0x00000110, "CCM_ERR_USB_NOT_OPENED");                      // ERROR USB not opened
		errorMap.put(0x00000200, "CCM_ERR_MISSING_CONFIG");                      // ERROR A required configuration parameter is missing
		errorMap.put(0x00000201, "CCM_ERR_CONFIG_DATA_OVERFLOW");                // ERROR The configuration table has too many bytes
		errorMap.put(0x00000202, "CCM_ERR_CONFIG_DATA_UNDERFLOW");               // ERROR The configuration table has too few bytes
		errorMap.put(0x00000203, "CCM_ERR_CONFIG_INCOMPATIBLE");                 // ERROR The configuration table does not match the specified camera
		errorMap.put(0x00000204, "CCM_ERR_CONFIG_MISMATCH");                     // ERROR Configuration not compatible with configuration file
		errorMap.put(0x00000205, "CCM_ERR_CONFIG_NAME_OVERFLOW");                // ERROR The configuration table too long for the configuration table
		errorMap.put(0x00000207, "CCM_ERR_PARAM_OUT_OF_RANGE");                  // ERROR A parameter was out of range
		errorMap.put(0x00000300, "CCM_ERR_BASE");
		errorMap.put(0x00000301, "CCM_ERR_UNKNOWN");                             // ERROR Unknown error
		errorMap.put(0x00000302, "CCM_ERR_DISCONNECTED");                        // ERROR CCM is disconnected from system
		errorMap.put(0x00000303, "CCM_ERR_FLASH_NOT_READY");                     // ERROR A hardware error has occurred
		errorMap.put(0x00000304, "CCM_ERR_FLASH_READ_TIMEOUT");                  // ERROR A read from the FLASH memory has timed out
		errorMap.put(0x00000305, "CCM_ERR_FLUSH_TIMEOUT");                       // ERROR A flush operation has failed
		errorMap.put(0x00000306, "CCM_ERR_INIT_REG_READ");                       // ERROR An error occurred while reading the initialization register
		errorMap.put(0x00000307, "CCM_ERR_BAD_FLASH_ADDR");                      // ERROR The FLASH address is invalid
		errorMap.put(0x00000308, "CCM_ERR_NOT_FOUND");                           // ERROR The requested resource was not found
		errorMap.put(0x00000309, "CCM_ERR_NOT_OPENED");                          // ERROR A device needs to be opened before this operation can be performed
		errorMap.put(0x0000030A, "CCM_ERR_READ_TIMEOUT");                        // ERROR A read from the FPGA has timed out
		errorMap.put(0x0000030B, "CCM_ERR_REGISTER_READ_FAIL");                  // ERROR Attempting to read a register from the FPGA has failed
		errorMap.put(0x0000030C, "CCM_ERR_UNABLE_TO_WRITE");                     // ERROR Unable to write a message to CCM
		errorMap.put(0x0000030D, "CCM_ERR_RAW_DATA_ERROR");                      // ERROR Unable to decode FPGA raw data
		errorMap.put(0x0000030E, "CCM_ERR_DEVICE_IN_USE");                       // ERROR The device is being used by another USB client
		errorMap.put(0x0000030F, "CCM_ERR_UNKNOWN_SYSTEM");                      // ERROR Unable to determine the version of the device operating system
		errorMap.put(0x00000318, "CCM_ERR_CCM_NOT_AVAIL");                       // ERROR Unable to get a comm session with CCM
		errorMap.put(0x00000319, "CCM_ERR_USB_NOT_CONNECTED");                   // ERROR CCM not available on USB
		errorMap.put(0x0000031A, "CCM_ERR_CCM_POWER_OFF");                       // ERROR CCM controller power is off
		errorMap.put(0x0000031C, "CCM_ERR_FRAMESIZE_INVALID");                   // ERROR The provided buffer was too small to hold the frames requested
		errorMap.put(0x0000031D, "CCM_ERR_FACTORY_CAL_EXISTS");                  // ERROR Factory Calibration exists
		errorMap.put(0x0000031E, "CCM_ERR_NOT_CALIBRATED");                      // ERROR Camera Not Calibrated
		errorMap.put(0x0000031F, "CCM_ERR_CAMERA_NOT_OPENED");                   // ERROR Camera Not Opened
		errorMap.put(0x0000033F, "CCM_ERR_DOMAIN_ENABLE_ERROR");                 // ERROR An attempt to change activation of domain data failed
		errorMap.put(0x00000400, "CCM_ERR_SERVICE_BASE");
		errorMap.put(0x00000401, "CCM_ERR_SERVICE_UNKNOWN");
		errorMap.put(0x00000402, "CCM_ERR_UNABLE_TO_WRITE_CONFIG");              // ERROR Unable to write configuration file to CCM
		errorMap.put(0x00000403, "CCM_ERR_BAD_DLL_MESSAGE");                     // ERROR UsbMessageTo_Service
		errorMap.put(0x00000404, "CCM_ERR_BAD_SERVICE_MESSAGE");                 // ERROR usbMessageFrom_Service
		errorMap.put(0x00000405, "CCM_ERR_DLL_MESSAGE_NOT_SENT");                // ERROR message can't be sent to the DLL
		errorMap.put(0x00000406, "CCM_ERR_SERVICE_MESSAGE_NOT_SENT");            // ERROR message can't be sent to the service
		errorMap.put(0x00000407, "CCM_ERR_BAD_SERVICE");                         // ERROR An incorrect service has been specified
		errorMap.put(0x00000408, "CCM_ERR_SERVICE_UNAVAILABLE");                 // ERROR The service is not available on the USB
		errorMap.put(0x00000409, "CCM_ERR_IO_ACTIVE");                           // ERROR Unable to complete the command as an I2C operation is already in progress
		errorMap.put(0x00000410, "CCM_ERR_INVALID_PIPE");                        // ERROR Invalid pipe
		errorMap.put(0x00000411, "CCM_ERR_BUFFER_TOO_SMALL");                    // ERROR Calibration buffer too small
		errorMap.put(0x00000420, "CCM_ERR_SERVICE_CONNECT_TIMEOUT");             // ERROR A time out error occurred waiting for CCM to connect to the system
		errorMap.put(0x00000421, "CCM_ERR_SERVICE_DISCONNECT_TIMEOUT");          // ERROR A time out error occurred waiting for CCM to disconnect from the system
		errorMap.put(0x00000422, "CCM_ERR_UNABLE_TO_CREATE_MUTEX");              // ERROR Unable to create a mutex
		errorMap.put(0x00000423, "CCM_ERR_UNABLE_TO_OPEN_LOGFILE");              // ERROR Unable to open a log file
		errorMap.put(0x00000424, "CCM_ERR_UNABLE_TO_OPEN_CONFIG");               // ERROR Unable to open configuration file

	}

	/**
	 * Leaves theCall null and theReason 0, so getMessage yields "CcmException from:: null: null".
	 */
	public CcmException()
	{
		
	}

	/**
	 * The only constructor that sets the fields getMessage reads. No message or cause is passed to
	 * the superclass.
	 */
	public
	CcmException(String aCall, int aReason)
	//====================================
	{

		theCall   = aCall;
		theReason = aReason;

	}


	/**
	 * Message and cause here go only to the superclass. getMessage below returns the message text
	 * when there is one, and getCause returns the cause.
	 */
	public
	CcmException(String message)
	//=========================
	{

		super(message);

	}


	public
	CcmException(Throwable cause)
	//==========================
	{

		super(cause);

	}


	public
	CcmException(String message, Throwable cause)
	//===========================================
	{

		super(message, cause);

	}
	
	/**
	 * Returns the message given to the superclass when there is one; else builds it from the call
	 * and reason. Only the low 16 bits pick the name, so a reason of 0x00010302 shows
	 * "CCM_ERR_DISCONNECTED". A code missing from the map prints "null".
	 */
	@Override
	public
	String getMessage()
	//====================
	{

		if (super.getMessage() != null)
		{
			return super.getMessage();
		}
		return ("CcmException from:: " + theCall + ": " + errorMap.get(theReason & 0xFFFF));

	}

	/**
	 * Returned unmasked, so it can differ from the key getMessage uses, for example 0x00010302
	 * rather than 0x0302.
	 */
	public
	int getReason()
	{

		return theReason;

	}

}
