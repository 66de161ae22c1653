/*
 * Native side of a script module that plays short sounds. Each play method builds a MediaPlayer
 * from a source (an APK asset or a file path) and passes it to invokeMediaPlayer. That method sets
 * volume, prepares synchronously and starts playback. When playback ends, it stops and releases
 * the player and fires a "complete" event. Any exception is logged and the player released, so
 * callers get no result and no event on failure. The example methods only log and return a fixed
 * string.
 */
package com.zenvarel.android.hacks;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

public class AndroidhacksModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "AndroidhacksModule";
	private static final boolean DBG = TiConfig.LOGD;

	public AndroidhacksModule() {
		super();
	}

    /**
     * Invoked by CruiselingoApplication.onCreate at start-up; it only logs.
     */
    public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
		// put module init code that needs to run when the application is created
    }

	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	public String getExampleProp() {
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: "  + value);
	}


	public void playSoundAsset (String fullPath, float volume){ 
	    MediaPlayer mediaPlayer = new MediaPlayer(); 
	    try { 
	        // openFd returns the asset's byte range inside the APK, so the start offset and length
	        // below limit the player to that slice. openFd throws for assets stored compressed,
	        // and that lands in the catch.
	        try (AssetFileDescriptor descriptor = getActivity().getApplicationContext().getAssets().openFd(fullPath)) { 
	            long start = descriptor.getStartOffset(); 
	            long length = descriptor.getLength(); 
	            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, length); 
	        }
	        invokeMediaPlayer(mediaPlayer, volume);
	    } 
	    catch (Exception e) {
	    	// On any failure, including a missing source, the player created above is released and
	    	// no complete event is fired.
	    	Log.d(LCAT, "exception playing sound:" + e);
	    	mediaPlayer.release();
	    } 
	} 

	public void playSoundDownloaded (String fullPath, float volume){ 
	    MediaPlayer mediaPlayer = new MediaPlayer(); 
	    try { 
	    	File soundFile = new File (fullPath);
	        // fullPath is a filesystem path, not an asset name; a missing file raises
	        // FileNotFoundException, which the catch handles.
	        try (FileInputStream fis = new FileInputStream(soundFile)) { 
	            mediaPlayer.setDataSource(fis.getFD()); 
	        }
	        invokeMediaPlayer(mediaPlayer, volume);
	    } 
	    catch (Exception e) {
	    	Log.d(LCAT, "exception playing sound:" + e);
	    	mediaPlayer.release();
	    } 
	} 
	
	/**
	 * volume is applied to both left and right channels; MediaPlayer expects a scalar from 0.0 to
	 * 1.0.
	 */
	private void invokeMediaPlayer (MediaPlayer mediaPlayer, float volume) throws IOException {
    	mediaPlayer.setVolume(volume, volume);
        // prepare blocks until the source is ready; an IOException here propagates to the calling
        // play method, which releases the player.
        mediaPlayer.prepare(); 
        mediaPlayer.start(); 
        // After a successful start, this listener does the cleanup: it stops and releases the
        // player, then fires "complete" with a map holding an empty "complete" entry.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
        public void onCompletion(MediaPlayer mp) { 
            mp.stop(); 
            mp.release(); 
            HashMap<String, Object> addMap = new HashMap<String,Object>();
            addMap.put("complete", "");
            fireEvent("complete",addMap);
            } 
	    } );
	}

}
