/*
 * Connects to the device, prints its versions and identity, and sets a 10000 sample rate with
 * 256-sample time-domain blocks. It then reads four frames, blocking, and prints each frame's
 * first sample for every microphone before stopping input and closing.
 */
import com.daltedor.ccm.CcmAccess;
import com.daltedor.ccm.CcmException;
import com.daltedor.ccm.CcmInsufficientDataException;
import com.daltedor.ccm.CcmNotUpdatedException;

/**
 * Opens the device, starts input and reads a few time-domain frames, blocking.
 */
public class ReadFrames
{
	public static void main(String[] args) throws CcmException, CcmInsufficientDataException, CcmNotUpdatedException
	{
		CcmAccess ccm = new CcmAccess();
		ccm.open();
		System.out.println(ccm.getLibraryVersion().getVersion());
		System.out.println(ccm.getServiceVersion().getVersion());
		System.out.println(ccm.getFirmwareVersion().getVersion());
		System.out.println("Model: " + ccm.getModel() + ", serial number: " + ccm.getSerialNumber()
			+ ", microphones: " + ccm.getMicrophoneCount());

		// Power must be on before startInput, which otherwise refuses to start.
		ccm.setPowerState(true);
		ccm.setSampleRate(CcmAccess.CCM_SAMPLERATE_10000);
		ccm.setTimeDomainBlockSize(CcmAccess.CCM_BLOCKSIZE_256);
		ccm.startInput();

		// A time-domain frame holds the block's samples of every microphone, sample by sample.
		int microphones = ccm.getMicrophoneCount();
		// With 256-sample blocks and, for example, eight microphones, a frame is 2048 ints, so the
		// array below holds 8192 ints, which is four frames.
		int frameSize = ccm.getTimeDomainBlockSize() * microphones;
		int[] frames = new int[4 * frameSize];
		ccm.readFrames(frames, true);
		System.out.println("Read " + frames.length / frameSize + " frames");
		for (int frame = 0; frame < frames.length / frameSize; frame++)
		{
			StringBuilder first = new StringBuilder("Frame " + frame + ", first sample of each microphone:");
			for (int microphone = 0; microphone < microphones; microphone++)
			{
				// Frame f begins at f * frameSize, and its first sample takes offsets 0 to
				// microphones - 1 within that frame.
				first.append(' ').append(frames[frame * frameSize + microphone]);
			}
			System.out.println(first);
		}
		System.out.println("Status: " + ccm.getStatus());

		ccm.stopInput();
		ccm.close();
	}
}
