/*
 * Posts a message with an image link to the user's Facebook wall through a publish dialog, logging
 * in first when no token is held. The constructor stores the context and message and builds the
 * Facebook client. authorizeFaceBookLogin records the image URL and title in static fields, then
 * either runs the authorize dialog or, with a token already held, goes straight to PostOnMyWall.
 * After a successful publish the token is cleared and the client logged out, so the next call
 * authorizes again. The context must be an Activity, because it is cast for authorize and finish.
 */
package com.au.solvevex.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class GetFacebookAll {
	private String Application_key = "YOUR_FACEBOOK_APP_ID"; // Facebook app id
	private Facebook facebook;
	private static String title="Safe@Work";
	private static String link="";
	private static String imageURL="";
	private String messageToPost;
	private Context context;
	
 	
 	/**
 	 * Null means not logged in. It is set from the client after authorization and cleared again
 	 * once a post completes.
 	 */
 	private String facebookToken;
	
	
	public GetFacebookAll(Context mContext,String txt){
		this.context = mContext;
		this.messageToPost = txt;
		facebook = new Facebook(Application_key);
	}
	
	
	
	public void authorizeFaceBookLogin(String url,String title,String Link){
 
			//Calling the Facebook Authorization
		imageURL = url;
		GetFacebookAll.title  = title;
		
		// The Link argument is replaced by a fixed address before being stored, so the caller's
		// value has no effect.
		Link ="http://www.alerts-app.example";		 
		link = Link;
		
		Log.d("LL", "Image Url =>" + url);
				
		if(facebookToken == null){
		facebook.authorize((Activity)context, new String[]{"publish_stream","user_photos","read_stream","user_videos"}, new Facebook.DialogListener() {
				
				@Override
				public void onComplete(Bundle values) {
					 
					 Log.d("LL", "AccessToken  Sucess");
					facebookToken=null;
					facebookToken = facebook.getAccessToken();
					Log.d("LL", "Token received");
					PostOnMyWall();
					
				}
				
				@Override
				public void onFacebookError(FacebookError e) {
					// A failed login finishes the hosting activity rather than leaving it on
					// screen.
					Toast.makeText(context, "Login to Fb Failed", Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				}
				
				@Override
				public void onError(DialogError e) {
					Log.e("AA", "Dialog Error");
					Toast.makeText(context, "Login to Fb Failed ", Toast.LENGTH_SHORT).show();
					
				     ((Activity) context).finish();
				}
				
				@Override
				public void onCancel() {
					// Cancelling only logs, and the activity stays open.
					Log.e("AA", "Cancel Request");
				}

			});
	     }else if ( facebookToken != null ){
	    	 PostOnMyWall();
	     } 
			
	}
	
	
	
	
	/**
     * Method to Post wall on my wall
     */
    @SuppressWarnings("deprecation")
	private void PostOnMyWall() {
        if (facebookToken != null) {
            Bundle parameters = new Bundle();
            String message=messageToPost;
            
            
            // imageURL is used as the href, the link text and the image source. Only messageToPost
            // goes into the description, quoted and escaped as a JSON string.
            parameters.putString("attachment","{"+
            		"\"name\":\"Safe@Work\","+
            		"\"href\":\""+imageURL+"\","+
            		"\"description\":"+JSONObject.quote(messageToPost)+","+
            		"\"properties\":{\"Article Link\":{\"text\":\""+imageURL+"\", \"href\":\""+imageURL+"\"}}, "+
            		"\"media\":[{\"type\":\"image\",\"src\":\""+imageURL+"\",\"href\":\""+imageURL+"\"}]"+
            	"}");
            // The message field stays empty because the user's text travels in the attachment
            // description instead.
            parameters.putString("message", "");
            
            // Dialog Box
            facebook.dialog(context, "stream.publish", parameters,new Facebook.DialogListener() {
		
		@Override
		public void onFacebookError(FacebookError e) {
		}
		
		@Override
		public void onError(DialogError e) {}
		
		@Override
		public void onComplete(Bundle values) {
			try {
				// Clearing the token and logging out after each publish means every later share
				// goes through authorize again.
				facebookToken=null;
				facebook.logout(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
		
		@Override
		public void onCancel() {
			
		}
});
           
        } else {
           // This is reached when authorization completed but the client returned no access token.
           Toast.makeText(context, "You were not logged in Successfully", Toast.LENGTH_SHORT).show();
        }
    }
	

}
