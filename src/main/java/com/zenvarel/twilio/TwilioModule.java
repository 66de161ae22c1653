/*
 * Exposes Twilio voice calling to Titanium scripts. setup stores a capability token and creates or
 * refreshes a single Device once the Twilio SDK is initialized. connect places an outgoing call
 * through that device, and the module fires script events for call progress and errors. SDK init
 * state lives in static flags shared by all instances: the first setup starts initialization with
 * this module as listener, and onInitialized creates the device and places any connect queued
 * meanwhile. The audio-routing methods switch the speakerphone through AudioManager and track it
 * in speakerPhoneOn. They need setup to have stored the context first.
 */
package com.zenvarel.twilio;

import android.content.Context;
import android.media.AudioManager;

import com.twilio.client.Connection;
import com.twilio.client.ConnectionListener;
import com.twilio.client.Device;
import com.twilio.client.DeviceListener;
import com.twilio.client.PresenceEvent;
import com.twilio.client.Twilio;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiConvert;

@Kroll.module(name="Twilio", id="com.zenvarel.twilio")
public class TwilioModule extends KrollModule implements DeviceListener, ConnectionListener, Twilio.InitListener
{
	// Standard Debugging variables
	private static final String LCAT = "TwilioModule";
	private static final String TAG = LCAT;	
	/**
	 * Holds only the latest connect arguments received during init, because a newer call replaces
	 * an older one.
	 */
	private HashMap queuedConnect;

	/**
	 * These flags are static and shared across module instances, while device, context and
	 * queuedConnect belong to each instance.
	 */
	private static boolean twilioSdkInited = false;
	private static boolean twilioSdkInitInProgress = false;
	private Device device;
	private Context context;
	private boolean speakerPhoneOn = false;
    
	String capabilityToken;
	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}
	
	@Kroll.method
	public String example()
	{
		Log.d(TAG, "example called");
		return "hello world";
	}
	
	@Kroll.getProperty
	public String getExampleProp()
	{
		Log.d(TAG, "get example property");		
		return "hello world";
	}

	@Kroll.setProperty
	public void setExampleProp(String value)
	{
		Log.d(TAG, "set example property: " + value);		
	}

	
	@Kroll.method
	public void setup(String capabilityToken){
		this.capabilityToken = capabilityToken;
		
		// context is assigned only here. useEarphone, useSpeaker and toggleEarPhoneSpeaker
		// dereference it, so they depend on an earlier setup.
		this.context = getActivity().getApplicationContext();
		Log.d(TAG, "application context:" + context);
		
	    // After init has completed, each setup goes straight to setupDevice with the new token.
	    if (twilioSdkInited){
	    	setupDevice();

	    } else {
		
			Log.d(TAG, "about to init Twilio SDK");
			 
			// While init is in progress, a repeated setup() only replaces capabilityToken.
			// onInitialized then calls setupDevice with the latest token.
			if (twilioSdkInitInProgress==false){
				Log.d(TAG, "about to init Twilio SDK:" + Twilio.isInitialized());
				 
				twilioSdkInitInProgress = true;
				
				Twilio.initialize(this.context, this /* Twilio.InitListener */);
				
				Log.d(TAG, "called init Twilio SDK");
				Log.d(TAG, "Twilio.isInitialized:" + Twilio.isInitialized());	    	
			}
	    }
	}

	@Override
	public void onInitialized() {
    	// Marks init as done before setupDevice runs, so any later setup() goes straight to setupDevice.
    	twilioSdkInited = true;
    	twilioSdkInitInProgress = false;
 	  
		Log.d(TAG, "about to init Twilio SDK setupDevice");
		setupDevice();
		// The queue is cleared before connect runs so the same call is not placed twice. Because
		// the in-progress flag is already false, connect places the call if setupDevice produced a
		// device, and otherwise does nothing.
		if (queuedConnect != null) {
			HashMap args = queuedConnect;
			queuedConnect = null;
			connect(args);
		}
	}

	@Override
	public void onError(Exception e) {
		// Only the in-progress flag is cleared. twilioSdkInited stays false, so the next setup
		// starts init again, and any queued connect stays in queuedConnect.
		twilioSdkInitInProgress = false;
		HashMap<String, Object> eventData = new HashMap<String, Object>();

		eventData.put("result", "error initializing Twilio client lib:" + e);
		fireEvent("error", eventData);
	}
	
	
	public void setupDevice(){    	
			   Log.d(TAG, "setupDevice called");

	    	try {

				// The first successful call creates the device with this module as its listener.
				// Later calls keep that device and only swap in the current token.
				if (device == null){
					device = Twilio.createDevice(capabilityToken, this);
				} else {
					device.updateCapabilityToken(capabilityToken);
				}
	    	} catch(Exception e){
	    		// On any failure the device is released and dropped, so the next setupDevice starts
	    		// again with createDevice.
	    		if (device != null) {
	               device.release(); 
	    		}
	    		  device = null;

					HashMap<String, Object> eventData = new HashMap<String, Object>();

					eventData.put("result", "error creating Twilio device");
					fireEvent("error", eventData);

	    	}
		
	}
	
    @Override
    public void onPresenceChanged(Device inDevice, PresenceEvent inPresenceEvent) {

    }

    @Override
    public void onStartListening(Device inDevice) {
        if (basicDeviceListener != null)
            basicDeviceListener.onDeviceStartedListening();
    }

    @Override
    public void onStopListening(Device inDevice) {
        if (basicDeviceListener != null)
            basicDeviceListener.onDeviceStoppedListening(null);
    }

    @Override
    public void onStopListening(Device inDevice, int inErrorCode, String inErrorMessage) {
        // Listening changes go to basicDeviceListener only when it is set. A stop with an error
        // code wraps its message in an Exception, while a plain stop passes null.
        if (basicDeviceListener != null)
            basicDeviceListener.onDeviceStoppedListening(new Exception(inErrorMessage));
    }

    @Override
    public boolean receivePresenceEvents(Device inDevice) {
        // Declines presence events for this device.
        return false;
    }	
	
	// Constructor
	public TwilioModule(){
		speakerPhoneOn = false;
	}
	

	@Kroll.method
	public void connect(HashMap args)
	{
		// The phone number key is read as PhoneNumber with a capital P, while the other two keys
		// start lowercase. The same three keys are forwarded to the device.
		String phoneNumber = TiConvert.toString(args, "PhoneNumber");
		String callerId = TiConvert.toString(args, "callerId");
		String transLang = TiConvert.toString(args, "transLang");

		Log.d(TAG, "placeCall called to:" + phoneNumber);
		

		// During SDK init the call is kept and placed once init completes. With no device,
		// connect does nothing and fires no event.
		if (twilioSdkInitInProgress){
			queuedConnect = args;
		} else if (device != null) {
			
			// Hangs up the existing connection, if any, before placing the new call.
			disconnect();
			
			HashMap<String, String> parameters = new HashMap<String, String>();
			
			parameters.put("callerId", callerId);
			parameters.put("PhoneNumber", phoneNumber);
			parameters.put("transLang", transLang);
			
			// A null result is reported as an error event. Otherwise the connection is kept as the
			// target of disconnect and sendDigits.
			connection = device.connect(parameters, this /* Connection listener*/);
			if (connection == null) {
				
      			HashMap<String, Object> eventData = new HashMap<String, Object>();

      			eventData.put("result", "Error connecting to Twilio");
	            fireEvent("error", eventData);
			}
   		}
		
	}
	
    @Override
    public void onConnecting(Connection connection) {
    	HashMap<String, Object> eventData = new HashMap<String, Object>();

    	eventData.put("result", "");
    	
        fireEvent("connecting", eventData);	
    
    }

    @Override
    public void onConnected(Connection connection) {
    	HashMap<String, Object> eventData = new HashMap<String, Object>();

    	eventData.put("result", "");
    	
        fireEvent("connected", eventData);	
    
    }

    @Override
    public void onDisconnected(Connection connection) {
    	HashMap<String, Object> eventData = new HashMap<String, Object>();

    	eventData.put("result", "");
    	
        // The event name is disconnect. The error overload below fires this same event and then an
        // error event, both with an empty result, so errorCode and errorMessage are not passed on.
        fireEvent("disconnect", eventData);	

    }

    @Override
    public void onDisconnected(Connection connection, int errorCode, String errorMessage) {
    	
    	HashMap<String, Object> eventData = new HashMap<String, Object>();

    			eventData.put("result", "");
      	
	        fireEvent("disconnect", eventData);	
	        
	        HashMap<String, Object> eventData2 = new HashMap<String, Object>();

			eventData2.put("result", "");
	        
			fireEvent("error", eventData2);	

    }	
    

    /**
     * Holds the most recently placed call. Nothing in this class clears it after a hang-up, so
     * disconnect and sendDigits keep targeting it.
     */
    private Connection connection;
    private BasicDeviceListener basicDeviceListener;
	
	public static interface BasicDeviceListener {

        public void onDeviceStartedListening();

        public void onDeviceStoppedListening(Exception e);
    }		

	public void disconnect(){
		
		if (connection != null) {
			
		connection.disconnect();
		
		}
		
	}

	@Kroll.method
	public void useEarphone() {
		Log.d(TAG, "useEarphone called");
	
		AudioManager as = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	
		Log.d(TAG, "as.setSpeakerphoneOn(false)");
		as.setSpeakerphoneOn(false);
	
		speakerPhoneOn = false;
	}
	
	@Kroll.method
	public void useSpeaker() {
		Log.d(TAG, "useEarphone called");
	
		AudioManager as = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	
		Log.d(TAG, "as.setSpeakerphoneOn(true)");
		as.setSpeakerphoneOn(true);
	
		speakerPhoneOn = true;
	}
	
	
	@Kroll.method
	public void toggleEarPhoneSpeaker(){
		Log.d(TAG, "toggleEarPhoneSpeaker called");
		
		AudioManager as = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		// The toggle relies on speakerPhoneOn, which starts false and tracks only changes made
		// through these three methods.
		if (speakerPhoneOn){
			Log.d(TAG, "as.setSpeakerphoneOn(false)");
			as.setSpeakerphoneOn(false);
			speakerPhoneOn = false;
			
		} else {
			Log.d(TAG, "as.setSpeakerphoneOn(true)");
			as.setSpeakerphoneOn(true);		
			speakerPhoneOn = true;
		}
	}
	
	@Kroll.method
	public void disconnectAll(){

		Log.d(TAG, "hangup called");
		
		disconnect();
	}

	@Kroll.method
	public void sendDigits(String digits){

		// Digits are sent only when a connection exists. Otherwise the call is ignored without an
		// event.
		if (connection != null) {
			connection.sendDigits(digits);
		}
	}

	
	
}
