/*
 * Static bridge from Android code to a Unity scene that shows panorama previews. Most methods turn
 * their arguments into one string and send it through UnityPlayer.UnitySendMessage to the game
 * object named in gameObjectName, with the method name the receiving script must handle. Preview
 * texture size and the SurfaceTexture are handled by EasyMovieTexture and do not go through Unity
 * messages. A listener is kept in a static field that is shared by all callers.
 */
package com.CalteLor;

import android.graphics.SurfaceTexture;

import com.EasyMovieTexture.EasyMovieTexture;
import com.unity3d.player.UnityPlayer;

public class PanoSDK
{    
    /**
     * Starts as null. It is stored and returned here but never called in this class, so anything
     * that reads it must check for null.
     */
    private static PanoListener panoListener = null;
    public static PanoListener getPanoListener()
    {
        return panoListener;
    }
    public static void setPanoListener(PanoListener listener)
    {
        panoListener = listener;
    }

    /**
     * Mode names meant for setShowMode. That method forwards whatever string it gets without
     * checking it against these constants.
     */
    public final static String PM_SPHERE = "PM_SPHERE"; 
    public final static String PM_1PLANE = "PM_1PLANE";    
    public final static String PM_QUARTER = "PM_QUARTER";    
    public final static String PM_2PLANE = "PM_2PLANE";   
    public final static String PM_CYLINDER = "PM_CYLINDER";  
    public final static String PM_NAV = "PM_NAV";   
    public final static String PM_NAVSPHERE = "PM_NAVSPHERE";  
    public final static String PM_WIDEANGLE = "PM_WIDEANGLE";    
    public final static String PM_NAVMIX = "PM_NAVMIX";   
    public final static String PM_NONE = "PM_NONE";    
    
    /**
     * Every Unity message from this class goes to the game object with this name. It cannot be
     * changed from outside the class.
     */
    private static String gameObjectName = "Manager";   
    
    public static void setPreviewTextureSize(int width , int height)
    {
    	// Goes straight to EasyMovieTexture; no Unity message is sent.
    	EasyMovieTexture.SetVideoSize(width, height);
    }
    
    public static SurfaceTexture getPreviewTexture()
    {
    	return  EasyMovieTexture.getSurfaceTexture();
    }
    
    public static void startPreview()
    {
    	// UnitySendMessage always takes a string argument, so commands without a value send an
    	// empty string.
    	UnityPlayer.UnitySendMessage(gameObjectName, "StartPreview", "");
    }
    public static void stopPreview()
    {
    	UnityPlayer.UnitySendMessage(gameObjectName, "StopPreview", "");
    }
    
    public static void setSphereFov(float fov)
    {
        // String.valueOf on a float always gives a decimal form, e.g. 90 becomes "90.0".
        String msg = String.valueOf(fov);
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetSphereFov", msg);
    }
    public static void setSphereBounce(float bounce)
    {
        String msg = String.valueOf(bounce);
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetSphereBounce", msg);
    }
    public static void setNavWindowSize(float size)
    {
        String msg = String.valueOf(size); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetNavWindowSize", msg);
    }
    public static void setWideAngleBounce(float bounce)
    {
        String msg = String.valueOf(bounce); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetWideAngleBounce", msg);
    }
    public static void setWideAngleSpeed(float speed)
    {
        String msg = String.valueOf(speed); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetWideAngleSpeed", msg);
    }  
    
    public static void setShowMode(String mode)
    {    	
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetShowMode", mode);    	
    }
    
    public static void cutSphere(float deg)
    {
        String msg = String.valueOf(deg); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "CutSphere", msg);
    }
    public static void cutWideAngle(float deg)
    {
        String msg = String.valueOf(deg); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "CutWideAngle", msg);
    }    
    public static void cutCylinder(float deg)
    {
        String msg = String.valueOf(deg); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "CutCylinder", msg);
    }    
    public static void setOrientation(int degree)
    {
        // An int keeps its plain form, e.g. 90 is sent as "90".
        String msg = String.valueOf(degree); 
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetOrientation", msg);
    }
    
    public static void setWideAngleWH(int w,int h)
    {
        // Both sizes go in one message, e.g. w=1920 and h=1080 give "1920,1080". The receiver has
        // to split the string at the comma.
        String msg = String.valueOf(w)+","+String.valueOf(h);         
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetWideAngleWH", msg);
    }
    public static void saveTexture(String path)
    {        
        UnityPlayer.UnitySendMessage(gameObjectName, "SaveTexture", path);
    }
    
    public static void setWideAngleTour(boolean open)
    {
        // A boolean becomes the text "true" or "false".
        String msg = String.valueOf(open);         
    	UnityPlayer.UnitySendMessage(gameObjectName, "SetWideAngleTour", msg);
    }    
    
    public static void setTexture(String path)
    {        
        // The path is sent as given, with no check that the file exists.
        UnityPlayer.UnitySendMessage(gameObjectName, "SetTexture", path);
    }
    
    public static void reload()
    {
        UnityPlayer.UnitySendMessage(gameObjectName, "Reload", "");
    }
    

}
