/*
 * Opens two WAV files from the working directory when constructed. The first loops without end as
 * background music; the second is kept for the jump effect. A failure prints its stack trace and
 * can leave jumpclip null.
 */
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class Sounds {
	
	Clip jumpclip;

	public Sounds() {
		try{
		  Clip clip = AudioSystem.getClip();
		  
		  AudioInputStream inputStream = AudioSystem.getAudioInputStream(
		    new File("1990.wav"));
		  clip.open(inputStream);
		  clip.loop(Clip.LOOP_CONTINUOUSLY);
		  
		  
		  jumpclip = AudioSystem.getClip();
		  
		  AudioInputStream inputStream2 = AudioSystem.getAudioInputStream(
				    new File("bloop_x.wav"));
		  jumpclip.open(inputStream2);
		 
		}
		catch(Exception ex) {
		  ex.printStackTrace();
		}
	}
	
	public void JumpSound() {
		// With no sound loaded the jump goes on silently.
		if (jumpclip == null)
			return;
		// Rewinding first lets the effect play from its start on every jump, even after an earlier
		// play has ended.
		jumpclip.setFramePosition(0);
		jumpclip.start();
	}
}
