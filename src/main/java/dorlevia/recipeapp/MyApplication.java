/*
 * Holds process-wide app state that other code reaches through getInstance: several recipe and
 * nutrition lists that screens set and read by reference. At startup, onCreate sets up crash
 * reporting, MultiDex and Firebase, then records itself as the shared instance. It also computes a
 * device id, which is the uppercase MD5 hex digest of the ANDROID_ID secure setting.
 */
package dorlevia.recipeapp;

import android.app.Application;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import dorlevia.recipeapp.getset.NutritionGetSet;
import dorlevia.recipeapp.getset.RecipeGetSet;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MyApplication extends Application {

    public ArrayList<RecipeGetSet> getAddingradiList() {
        return addingradiList;
    }

    public void setAddingradiList(ArrayList<RecipeGetSet> addingradiList) {
        // The setter stores the caller's list reference. Later changes to that list are therefore
        // seen by every reader of getAddingradiList.
        this.addingradiList = addingradiList;
    }

    ArrayList<RecipeGetSet> addingradiList;

    public ArrayList<NutritionGetSet> getNutritionList() {
        return nutritionList;
    }

    public void setNutritionList(ArrayList<NutritionGetSet> nutritionList) {
        this.nutritionList = nutritionList;
    }

    ArrayList<NutritionGetSet> nutritionList;

    public ArrayList<RecipeGetSet> getIngradientList() {
        return ingradientList;
    }

    public void setIngradientList(ArrayList<RecipeGetSet> ingradientList) {
        this.ingradientList = ingradientList;
    }

    ArrayList<RecipeGetSet> ingradientList;

    public ArrayList<RecipeGetSet> getIngradientMultyList() {
        return ingradientMultyList;
    }

    public void setIngradientMultyList(ArrayList<RecipeGetSet> ingradientMultyList) {
        this.ingradientMultyList = ingradientMultyList;
    }

    private ArrayList<RecipeGetSet> ingradientMultyList;
    /**
     * This stays null until onCreate has run. After that it holds 32 uppercase hex characters.
     */
    private static String deviceId;

    public static String getDeviceId_2() {
        return deviceId;
    }

    private static MyApplication mInstance;

    /**
     * Returns the instance that onCreate recorded with mInstance = this.
     */
    public static MyApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MyApplication();
        }
        return mInstance;
    }

    ArrayList<RecipeGetSet> arraylist;

    public void setArrayListData(ArrayList<RecipeGetSet> arrayList) {
        this.arraylist=arrayList;
    }

    public ArrayList<RecipeGetSet> getArrayListData() {
        return this.arraylist;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        MultiDex.install(this);
        FirebaseApp.initializeApp(this);
        mInstance=this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The ANDROID_ID string is hashed to 32 lowercase hex characters and then uppercased.
        deviceId = MD5(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
    }


    /**
     * Returns the lowercase hex MD5 digest of the input's default-charset bytes, or null when no
     * MD5 provider is available.
     */
    public String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Each byte is masked to 0..255 and ORed with 0x100, which always gives three hex
                // digits; substring(1,3) keeps the last two. For example, byte 0x0A becomes 0x10A,
                // then "10a", then "0a", which keeps the leading zero.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }


}
