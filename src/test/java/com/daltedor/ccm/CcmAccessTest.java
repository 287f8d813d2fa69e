/*
 * Exercises CcmAccess end to end and checks either the values read back or the reason code carried
 * by the thrown CcmException. Each test gets a freshly opened instance. Setting tests pair an
 * accepted value with a rejected one and confirm that the rejected call left the earlier value in
 * place. Acquisition tests write known samples with writeData before startInput, then read them
 * back blocking or non-blocking to check frame layout, skipping, overflow, status change detection
 * and logging. Configuration tests round-trip settings through a file in a temporary folder.
 */
package com.daltedor.ccm;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of CcmAccess, run through the native stand-in built from stubs/CcmJNIBase.c.
 */
class CcmAccessTest
{
	/**
	 * JUnit builds a new test instance for each test method by default, so every test starts from
	 * a fresh object.
	 */
	private final CcmAccess ccm = new CcmAccess();

	/**
	 * JUnit fills this in with a temporary directory for configuration and log files.
	 */
	@TempDir
	Path folder;

	/**
	 * Every test runs against an opened connection, and a test that closes it reopens it so the
	 * AfterEach close meets an open connection.
	 */
	@BeforeEach
	void open() throws CcmException
	{
		ccm.open();
	}

	@AfterEach
	void close() throws CcmException
	{
		ccm.close();
	}

	/**
	 * Fails the test unless the call throws CcmException, and returns that exception's reason code
	 * for comparison.
	 */
	private static int reasonOf(Executable call)
	{
		return assertThrows(CcmException.class, call).getReason();
	}

	// ---- Connection, identity and settings ----

	@Test
	void versions() throws CcmException
	{
		assertEquals("Library Major: 1 Minor: 4 Revision: 2", ccm.getLibraryVersion().getVersion());
		assertEquals("Service Major: 1 Minor: 3 Revision: 0", ccm.getServiceVersion().getVersion());
		assertEquals("Firmware Major: 2 Minor: 1 Revision: 7", ccm.getFirmwareVersion().getVersion());
	}

	@Test
	void identity() throws CcmException
	{
		assertTrue(ccm.getDescription().contains("stand-in"));
		assertTrue(ccm.getModel().contains("stand-in"));
		assertFalse(ccm.getSerialNumber().isEmpty());
		assertEquals(8, ccm.getMicrophoneCount());
	}

	@Test
	void coordinatesLieOnACircle() throws CcmException, CcmNotUpdatedException
	{
		int[] coordinates = ccm.getMicrophoneCoordinates();

		assertEquals(40, coordinates.length);
		// Each microphone has an x, y, z triple, and the first three lie on a radius-100 circle at
		// 0, 45 and 90 degrees, with 71 being 100 times cos 45 rounded.
		assertArrayEquals(new int[] {100, 0, 0, 71, 71, 0, 0, 100, 0}, Arrays.copyOf(coordinates, 9));
		// Offsets 21 to 23 hold the eighth microphone's triple, at 315 degrees.
		assertArrayEquals(new int[] {71, -71, 0}, Arrays.copyOfRange(coordinates, 21, 24));
	}

	@Test
	void callsAreRefusedBeforeOpen() throws CcmException
	{
		ccm.close();
		CcmException refused = assertThrows(CcmException.class, ccm::getModel);
		assertEquals("CcmException from:: getModel: CCM_ERR_NOT_OPENED", refused.getMessage());
		assertEquals(0x309, refused.getReason());
		assertNotNull(ccm.getLibraryVersion());
		ccm.open();
	}

	@Test
	void sampleRate() throws CcmException
	{
		assertEquals(CcmAccess.CCM_SAMPLERATE_50000, ccm.getSampleRate());
		ccm.setSampleRate(CcmAccess.CCM_SAMPLERATE_12500);
		// The rejected rate leaves the earlier 12500 in place.
		assertEquals(0x207, reasonOf(() -> ccm.setSampleRate(44100)));
		assertEquals(CcmAccess.CCM_SAMPLERATE_12500, ccm.getSampleRate());
	}

	@Test
	void timeDomainSettings() throws CcmException
	{
		ccm.setTimeDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_256);
		ccm.setTimeDomainEnabled(false);
		assertEquals(0x207, reasonOf(() -> ccm.setTimeDomainBlockSize(100)));
		assertEquals(256, ccm.getTimeDomainBlockSize());
		assertFalse(ccm.isTimeDomainEnabled());
	}

	@Test
	void frequencyDomainSettings() throws CcmException
	{
		assertFalse(ccm.isFrequencyDomainEnabled());
		ccm.setFrequencyDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_2048);
		ccm.setFrequencyDomainEnabled(true);
		ccm.setFrequencyDomainOverlapEnabled(true);
		assertEquals(2048, ccm.getFrequencyDomainBlockSize());
		assertTrue(ccm.isFrequencyDomainEnabled());
		assertTrue(ccm.isFrequencyDomainOverlapEnabled());
	}

	@Test
	void windowAndCoefficients() throws CcmException
	{
		ccm.setFrequencyDomainWindow(CcmAccess.CCM_WINDOW_HANNING);
		assertEquals(0x207, reasonOf(() -> ccm.setFrequencyDomainWindow(4)));
		assertEquals(CcmAccess.CCM_WINDOW_HANNING, ccm.getFrequencyDomainWindow());

		ccm.setFrequencyDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_64);
		ccm.setFrequencyDomainWindowCoefficients(new double[64]);
		// With a 64-sample frequency-domain block, 64 coefficients are accepted while 65 are
		// refused with reason 1041.
		assertEquals(1041, reasonOf(() -> ccm.setFrequencyDomainWindowCoefficients(new double[65])));
	}

	@Test
	void loggingSettings() throws CcmException
	{
		assertEquals("", ccm.getLogfilePath());
		ccm.setTimeDomainLoggingEnabled(true);
		ccm.setFrequencyDomainLoggingEnabled(true);
		ccm.setLogfilePath("/tmp/ccm frames.log");
		assertTrue(ccm.isTimeDomainLoggingEnabled());
		assertTrue(ccm.isFrequencyDomainLoggingEnabled());
		assertEquals("/tmp/ccm frames.log", ccm.getLogfilePath());
	}

	@Test
	void frameBufferSettings() throws CcmException
	{
		ccm.setTimeDomainFrameBufferEnabled(true);
		ccm.setTimeDomainFrameBufferSize(40);
		ccm.setFrequencyDomainFrameBufferEnabled(true);
		ccm.setFrequencyDomainFrameBufferSize(3);
		assertEquals(0x207, reasonOf(() -> ccm.setTimeDomainFrameBufferSize(0)));
		assertTrue(ccm.isTimeDomainFrameBufferEnabled());
		assertEquals(40, ccm.getTimeDomainFrameBufferSize());
		assertTrue(ccm.isFrequencyDomainFrameBufferEnabled());
		assertEquals(3, ccm.getFrequencyDomainFrameBufferSize());
	}

	@Test
	void takeAndSkip() throws CcmException
	{
		ccm.setTimeDomainTakeFrames(2);
		ccm.setTimeDomainSkipFrames(3);
		ccm.setFrequencyDomainTakeFrames(4);
		ccm.setFrequencyDomainSkipFrames(0);
		assertEquals(0x207, reasonOf(() -> ccm.setTimeDomainTakeFrames(0)));
		assertEquals(0x207, reasonOf(() -> ccm.setFrequencyDomainSkipFrames(-1)));
		assertEquals(2, ccm.getTimeDomainTakeFrames());
		assertEquals(3, ccm.getTimeDomainSkipFrames());
		assertEquals(4, ccm.getFrequencyDomainTakeFrames());
		assertEquals(0, ccm.getFrequencyDomainSkipFrames());
	}

	@Test
	void configurationIsSavedAndLoaded() throws Exception
	{
		String file = folder.resolve("ccm.cfg").toString();
		ccm.setSampleRate(CcmAccess.CCM_SAMPLERATE_20000);
		ccm.setFrequencyDomainWindow(CcmAccess.CCM_WINDOW_CUSTOM);
		ccm.setFrequencyDomainWindowCoefficients(new double[] {0.25, 0.5});
		ccm.setLogfilePath("frames.log");
		ccm.setTimeDomainSkipFrames(5);
		// Every value saved here is overwritten before loading, so the assertions below pass only
		// if loadConfiguration restores them from the file.
		ccm.saveConfiguration(file);

		ccm.setSampleRate(CcmAccess.CCM_SAMPLERATE_10000);
		ccm.setFrequencyDomainWindow(CcmAccess.CCM_WINDOW_HAMMING);
		ccm.setLogfilePath("other.log");
		ccm.setTimeDomainSkipFrames(0);
		ccm.loadConfiguration(file);

		assertEquals(20000, ccm.getSampleRate());
		assertEquals(CcmAccess.CCM_WINDOW_CUSTOM, ccm.getFrequencyDomainWindow());
		assertEquals("frames.log", ccm.getLogfilePath());
		assertEquals(5, ccm.getTimeDomainSkipFrames());
		assertTrue(Files.readString(Path.of(file)).contains("FrequencyDomainWindowCoefficients=0.25 0.5\n"));

		// A missing file to load and an unwritable path to save give different reason codes.
		assertEquals(0x424, reasonOf(() -> ccm.loadConfiguration(folder.resolve("missing.cfg").toString())));
		assertEquals(0x402, reasonOf(() -> ccm.saveConfiguration(folder.resolve("no/such/folder.cfg").toString())));
	}

	@Test
	void configurationLinesAreChecked() throws Exception
	{
		Path file = folder.resolve("ccm.cfg");
		Files.writeString(file, "SampleRate=25000\nNoSuchSetting=1\n");
		// Lines apply in order, so SampleRate=25000 stays set even though the following unknown
		// key makes the load fail.
		assertEquals(0x204, reasonOf(() -> ccm.loadConfiguration(file.toString())));
		assertEquals(25000, ccm.getSampleRate());

		Files.writeString(file, "TimeDomainBlockSize=1000\n");
		assertEquals(0x207, reasonOf(() -> ccm.loadConfiguration(file.toString())));
		// The out-of-range block size is refused, and the block size keeps its earlier value of
		// 1024.
		assertEquals(1024, ccm.getTimeDomainBlockSize());
	}

	// ---- Acquisition ----

	/** 64-sample time-domain frames, buffered with room for every frame a test makes. */
	private void powerOnWithRoom() throws CcmException
	{
		ccm.setPowerState(true);
		ccm.setTimeDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_64);
		ccm.setTimeDomainFrameBufferEnabled(true);
		ccm.setTimeDomainFrameBufferSize(100000);
	}

	@Test
	void startIsRefusedWhilePowerIsOff()
	{
		// A fresh connection has power off, so starting input is refused.
		assertEquals(0x31A, reasonOf(ccm::startInput));
	}

	@Test
	void writtenValuesComeBackAsTheFirstFrame() throws Exception
	{
		int[] values = IntStream.range(0, 64 * 8).toArray();
		int[] frame = new int[64 * 8];
		powerOnWithRoom();
		// These 512 values, 64 samples for each of 8 microphones, are written before startInput
		// and come back unchanged as the first frame.
		ccm.writeData(values);
		ccm.startInput();
		ccm.readFrames(frame, true);
		assertArrayEquals(values, frame);
	}

	@Test
	void singleArrayReadChecksDomainsSizeAndData() throws CcmException
	{
		ccm.setFrequencyDomainEnabled(true);
		// With the frequency domain enabled, a single-array read is refused with reason 831.
		assertEquals(831, reasonOf(() -> ccm.readFrames(new int[8192], false)));
		ccm.setFrequencyDomainEnabled(false);
		// Default time-domain frames are 1024 samples times 8 microphones, which is 8192 ints, so
		// 8191 is refused.
		assertEquals(0x31C, reasonOf(() -> ccm.readFrames(new int[8191], false)));
		// A correctly sized non-blocking read with input never started throws
		// CcmInsufficientDataException instead of waiting.
		assertThrows(CcmInsufficientDataException.class, () -> ccm.readFrames(new int[8192], false));
	}

	@Test
	void bothDomainsAreRead() throws Exception
	{
		int[] constant = new int[64 * 8];
		int[] frequency = new int[64 * 8];
		Arrays.fill(constant, 100);
		powerOnWithRoom();
		ccm.setFrequencyDomainEnabled(true);
		ccm.setFrequencyDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_64);
		ccm.setFrequencyDomainFrameBufferEnabled(true);
		ccm.setFrequencyDomainFrameBufferSize(100000);
		ccm.writeData(constant);
		ccm.startInput();

		// Each array is one 64-by-8 frame, and the pair returned is expected to be {1, 1}. Bin 0
		// holds 6400, which is 64 samples times the constant 100, for each microphone, and a
		// constant signal leaves every other bin at zero.
		assertArrayEquals(new int[] {1, 1}, ccm.readFrames(new int[64 * 8], frequency, true));
		int[] bin0 = new int[8];
		Arrays.fill(bin0, 6400);
		assertArrayEquals(bin0, Arrays.copyOf(frequency, 8));
		assertTrue(Arrays.stream(frequency, 8, frequency.length).allMatch(value -> value == 0));
	}

	@Test
	void takeOneSkipOneDeliversEveryOtherFrame() throws Exception
	{
		int[] frames = new int[2 * 64 * 8];
		powerOnWithRoom();
		ccm.setTimeDomainSkipFrames(1);
		ccm.writeData(IntStream.range(0, 3 * 64 * 8).toArray());
		ccm.startInput();
		// The three written frames start at 0, 512 and 1024, and with one frame skipped after each
		// taken frame the second frame read starts at 1024.
		ccm.readFrames(frames, true);
		assertEquals(0, frames[0]);
		assertEquals(2 * 64 * 8, frames[64 * 8]);
	}

	@Test
	void overflowFillsTheBuffer() throws Exception
	{
		powerOnWithRoom();
		ccm.setTimeDomainFrameBufferSize(2);
		ccm.startInput();
		// Input runs for 50 ms into a two-frame buffer, so the buffer fills and overflow is
		// counted.
		Thread.sleep(50);
		ccm.stopInput();

		assertEquals(2, ccm.getTimeDomainFramesAvailable());
		assertEquals(2, ccm.getTimeDomainFrameBufferAvailable());
		assertTrue(ccm.getOverflowWarning() > 0);
		int status = ccm.getStatus();
		// Both flags are expected together in the status, with no other bit set.
		assertEquals(CcmAccess.CCM_STATUS_OVERFLOW | CcmAccess.CCM_STATUS_MEMORY_FULL, status);
	}

	@Test
	void unchangedStatusIsNotUpdated() throws Exception
	{
		ccm.getStatus();
		// A second read with no status change in between throws CcmNotUpdatedException instead of
		// returning the same value.
		assertThrows(CcmNotUpdatedException.class, ccm::getStatus);
	}

	@Test
	void framesReadAreLogged() throws Exception
	{
		Path log = folder.resolve("frames.log");
		powerOnWithRoom();
		ccm.setTimeDomainLoggingEnabled(true);
		ccm.setLogfilePath(folder.resolve("no/such/folder.log").toString());
		// With logging on, a read fails with reason 0x423 when the folder of the log path does not
		// exist.
		assertEquals(0x423, reasonOf(() -> ccm.readFrames(new int[64 * 8], false)));

		ccm.setLogfilePath(log.toString());
		ccm.startInput();
		ccm.readFrames(new int[2 * 64 * 8], true);
		List<String> lines = Files.readAllLines(log);
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("TD "));
		// Two frames give two lines, each a TD marker followed by 512 space-separated values.
		assertEquals(1 + 64 * 8, lines.get(1).split(" ").length);
	}
}
