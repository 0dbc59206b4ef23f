/*
 * Application subclass that, on process start, registers an HTTP runner for each event code with
 * the shared AndroidEventManager, starts JPush, and then pushes the startup requests: version
 * check, survey fetch and the two table syncs. Static fields hold process-wide state that any
 * class can read or overwrite: login details, survey flags, sync timestamps, and the shared
 * symptom and body part lists. Runners must be registered before their codes are pushed, so
 * onCreate calls initHttpRunner and registers the version runner before the check methods run. The
 * screen helpers read the default display's metrics through the window manager on every call.
 */
package com.ixsania.yzmapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.xbcx.core.AndroidEventManager;
import com.xbcx.core.EventManager;
import com.xbcx.core.XApplication;
import com.ixsania.yzmapp.httprunner.AreaSymptomListHttpRunner;
import com.ixsania.yzmapp.httprunner.BodyPartListHttpRunner;
import com.ixsania.yzmapp.httprunner.CheckByPhoneRunner;
import com.ixsania.yzmapp.httprunner.CheckWeightHttpRunner;
import com.ixsania.yzmapp.httprunner.ConditionHttpRunner;
import com.ixsania.yzmapp.httprunner.DeleteHttpRunner;
import com.ixsania.yzmapp.httprunner.DiseaseDetialRunner;
import com.ixsania.yzmapp.httprunner.DiseaseListRunner;
import com.ixsania.yzmapp.httprunner.FindPasswordHttpRunner;
import com.ixsania.yzmapp.httprunner.ForgetDoctorHttpRunner;
import com.ixsania.yzmapp.httprunner.GetAnswerHttpRunner;
import com.ixsania.yzmapp.httprunner.GetDoctorQuestionHttpRunner;
import com.ixsania.yzmapp.httprunner.GetLoginHttpRunner;
import com.ixsania.yzmapp.httprunner.GetQuestionBySymptomIdHttpRunner;
import com.ixsania.yzmapp.httprunner.GetsurveyHttpRunner;
import com.ixsania.yzmapp.httprunner.HealthsurveyNewHttpRunner;
import com.ixsania.yzmapp.httprunner.InsertRunner;
import com.ixsania.yzmapp.httprunner.LauchRunner;
import com.ixsania.yzmapp.httprunner.MedicalcaseRunner;
import com.ixsania.yzmapp.httprunner.ProfileRunner;
import com.ixsania.yzmapp.httprunner.RegisterByPhoneRunner;
import com.ixsania.yzmapp.httprunner.RegisterHttpRunner;
import com.ixsania.yzmapp.httprunner.ResetPasswordByPhoneHttpRunner;
import com.ixsania.yzmapp.httprunner.SendCaptchaRunner;
import com.ixsania.yzmapp.httprunner.StatisticsButtonhitsHttRunner;
import com.ixsania.yzmapp.httprunner.StatisticsDiseaseHttpRunner;
import com.ixsania.yzmapp.httprunner.StatisticsSearchwordsHttpRunner;
import com.ixsania.yzmapp.httprunner.StatisticsSymptomhitsHttpRunner;
import com.ixsania.yzmapp.httprunner.StatisticsUseconditionHttpRunner;
import com.ixsania.yzmapp.httprunner.StatisticsUserHttpRunner;
import com.ixsania.yzmapp.httprunner.SymptomByNameHttpRunner;
import com.ixsania.yzmapp.httprunner.SymptomListHttpRunner;
import com.ixsania.yzmapp.httprunner.SynchronousbodypartsHttpRunner;
import com.ixsania.yzmapp.httprunner.SynchronoussymptomHttpRunner;
import com.ixsania.yzmapp.httprunner.UpdateDoctorHttpRunner;
import com.ixsania.yzmapp.httprunner.VerifyHttpRunner;
import com.ixsania.yzmapp.httprunner.VersionHttpRunner;
import com.ixsania.yzmapp.model.DoctorQuestion;
import com.ixsania.yzmapp.model.Result;
import com.ixsania.yzmapp.model.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YZMApplication extends XApplication implements EventManager.OnEventListener {

    /**
     * Process-wide defaults kept as strings; they live only in memory and return to these values
     * whenever the process restarts.
     */
    public static String TOKEN = "yzm";
    public static String GENDER = "1";
    public static String AGE = "0";
    public static String LOGIN_STATUS = "0";
    public static boolean NeedUpdate = true;
    public static boolean AskChanged = false;
    public static boolean Asked = false;
    /**
     * Stays null until code outside this class assigns it; nothing here sets it.
     */
    public static Version version = null;
    /**
     * Despite the name, checkVersion fills this with the package versionName string, not the
     * integer versionCode.
     */
    public static String VERSIONCODE = "0";

    /**
     * The default "1" matches the fallback checkAsk uses when no survey version is stored, so the
     * value is the same before and after onCreate on a fresh install.
     */
    public static String AskVersion = "1";
    /**
     * Last-sync timestamps in "yyyy-MM-dd HH:mm:ss" form, filled from preferences by the two sync
     * check methods in onCreate and empty until then.
     */
    public static String Synchronousbodyparts = "";
    public static String Synchronoussymptom = "";
    public static int AskTimes = 0;

    public static boolean CanBack = false;
    public static boolean doctor = true;

    /**
     * Shared mutable lists created once and not reassigned in this class; callers change them in
     * place, so references held elsewhere keep pointing at the live list.
     */
    public static List<Map<String, Object>> selectedSymptomList = new ArrayList<>();
    public static List<Map<String, Object>> bodyPartList = new ArrayList<>();

    public static DoctorQuestion doctorQuestion = null;


    /**
     * Logged-in user details, null until set elsewhere; nothing in this class assigns them.
     */
    public static String BIRTHDAY = null;
    public static String USERNAME = null;
    public static String ACCOUNT = null;
    public static String USER_ID = null;
    public static boolean deleteMedicase = false;
    public static int xiaoxiCount = 0;

    private static double inch;

    public static String uuid;

    /**
     * Cached by checkVersion from the inherited getScreenDpi; getScreenInchSize calls getScreenDpi
     * directly rather than reading this field.
     */
    private static float screenDpi;

    /**
     * Fills a fresh DisplayMetrics from the default display on each call, so the result reflects
     * the display now rather than a cached value; densityDpi is dots per inch, e.g. 480 on an
     * xxhdpi screen.
     */
    public static int getDpi() {
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //获得屏幕的像素密度dpi
        return dm.densityDpi;

    }

    /**
     * Same lookup as getDpi but returns the scale factor, which is densityDpi divided by 160, so
     * 480 dpi gives 3.0.
     */
    public static float getDensity() {
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //获得屏幕的缩放系数density，形式像素= （宽度* 密度;或高度*密度）
        return dm.density;
    }

    /**
     * Diagonal in inches by Pythagoras: each side in pixels divided by dots per inch gives inches,
     * then sqrt(w² + h²). With width 960, height 1280 and 320 dpi, the sides are 3 and 4, so the
     * result is 5.0.
     */
    public static double getScreenInchSize() {
        return Math.sqrt((getScreenWidth() / getScreenDpi()) * (getScreenWidth() / getScreenDpi()) + (getScreenHeight() / getScreenDpi()) * (getScreenHeight() / getScreenDpi()));
    }

    /**
     * ANDROID_ID is a hex string read from the secure settings; onCreate stores it in uuid.
     */
    private String getUUid() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes first because checkAsk and the two sync checks push their codes
        // immediately after it.
        initHttpRunner();
        // Debug mode makes the push SDK log verbosely; init then starts it with this application
        // context.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The version runner is registered here rather than in initHttpRunner, still just before
        // checkVersion pushes HTTP_Version.
        AndroidEventManager.getInstance().registerEventRunner(YZMEventCode.HTTP_Version, new VersionHttpRunner());
        checkVersion();
        checkAsk();
        uuid = getUUid();
        // Each sync check loads its stored timestamp into the static field before pushing its
        // event, so the field is set by the time the push call is made.
        checkSynchronousbodyparts();
        checkSynchronoussymptom();
    }

    /**
     * Reads the installed package's versionName, stores it in VERSIONCODE, caches the screen dpi,
     * then pushes HTTP_Version with two positional parameters: the literal "2" and the version
     * name.
     */
    public void checkVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VERSIONCODE = String.valueOf(packageInfo.versionName);

        screenDpi = getScreenDpi();
        AndroidEventManager.getInstance().pushEvent(YZMEventCode.HTTP_Version, "2", String.valueOf(packageInfo.versionName));
    }

    /**
     * Loads the stored survey version from the private preferences file into AskVersion, falling
     * back to "1" when the key is absent, then pushes HTTP_Getsurvey with no parameters.
     */
    private void checkAsk() {
        SharedPreferences preferences = this.getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, this.MODE_PRIVATE);
        AskVersion = preferences.getString(YZMSharedPreferencesInfo.ASK_VERSION, "1");
        AndroidEventManager.getInstance().pushEvent(YZMEventCode.HTTP_Getsurvey);
    }

    /**
     * Loads the body parts sync timestamp; the getString default covers a missing key and the
     * check below covers a stored empty string, so the field is not empty when the event is
     * pushed.
     */
    private void checkSynchronousbodyparts() {
        SharedPreferences preferences = this.getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, this.MODE_PRIVATE);
        Synchronousbodyparts = preferences.getString(YZMSharedPreferencesInfo.BODYPARTS_TAB_UPDATETIME, "2011-01-01 00:00:00");
        // A key that is present with an empty value bypasses the getString default, so this resets
        // it to the same baseline timestamp.
        if ("".equals(Synchronousbodyparts)) {
            Synchronousbodyparts = "2011-01-01 00:00:00";
        }
        AndroidEventManager.getInstance().pushEvent(YZMEventCode.HTTP_Synchronousbodyparts);
    }

    /**
     * Same pattern as checkSynchronousbodyparts, applied to the symptom table timestamp and
     * HTTP_Synchronoussymptom.
     */
    private void checkSynchronoussymptom() {
        SharedPreferences preferences = this.getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, this.MODE_PRIVATE);
        Synchronoussymptom = preferences.getString(YZMSharedPreferencesInfo.SYMPTOM_TAB_UPDATETIME, "2011-01-01 00:00:00");
        if ("".equals(Synchronoussymptom)) {
            Synchronoussymptom = "2011-01-01 00:00:00";
        }
        AndroidEventManager.getInstance().pushEvent(YZMEventCode.HTTP_Synchronoussymptom);
    }

    /**
     * True only when the server result string equals "1"; a null result string yields false
     * because equals is called on the literal.
     */
    public static boolean checkRequestResult(Result result) {
        return "1".equals(result.getResult());
    }

    /**
     * Maps each HTTP event code to a new runner instance on the shared event manager; no code is
     * registered twice in this method, and HTTP_Version is registered separately in onCreate.
     */
    private void initHttpRunner() {
        AndroidEventManager eventManager = AndroidEventManager.getInstance();
        eventManager.registerEventRunner(YZMEventCode.HTTP_GetLogin, new GetLoginHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Register, new RegisterHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_SYMPTOMLIST, new SymptomListHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.LAUCH_ACTIVITY, new LauchRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_BodyPartsLsit, new BodyPartListHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_CheckByPhone, new CheckByPhoneRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_SendCaptcha, new SendCaptchaRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_RegisterByPhone, new RegisterByPhoneRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_DiseaseList, new DiseaseListRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_DiseaseDetial, new DiseaseDetialRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Insert, new InsertRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Profile, new ProfileRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Medicalcase, new MedicalcaseRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_FindPassword, new FindPasswordHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_ResetPasswordByPhone, new ResetPasswordByPhoneHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_GetDoctorQuestion, new GetDoctorQuestionHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_GetAnswer, new GetAnswerHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_CheckWeight, new CheckWeightHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_ForgetDoctor, new ForgetDoctorHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_SymptomByName, new SymptomByNameHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_UpdateDoctor, new UpdateDoctorHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Getsurvey, new GetsurveyHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Delete, new DeleteHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_AreaSymptomList, new AreaSymptomListHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Synchronousbodyparts, new SynchronousbodypartsHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Synchronoussymptom, new SynchronoussymptomHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_GetQuestionBySymptomId, new GetQuestionBySymptomIdHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Condition, new ConditionHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_Verify, new VerifyHttpRunner());

        // New codes follow the same pattern: a constant in YZMEventCode plus a registration line
        // here.
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsUser, new StatisticsUserHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsUsecondition, new StatisticsUseconditionHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsSearchwords, new StatisticsSearchwordsHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsDisease, new StatisticsDiseaseHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsButtonhits, new StatisticsButtonhitsHttRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_StatisticsSymptomhits, new StatisticsSymptomhitsHttpRunner());
        eventManager.registerEventRunner(YZMEventCode.HTTP_HealthsurveyNew, new HealthsurveyNewHttpRunner());

    }

}
