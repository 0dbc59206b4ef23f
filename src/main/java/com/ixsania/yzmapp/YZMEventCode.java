/*
 * Event codes for AndroidEventManager, each taking the next value of the inherited CODE_INC
 * counter by pre-increment as this class initializes. Values follow declaration order: if CODE_INC
 * is n beforehand, HTTP_GetLogin is n+1 and MainActivityLaunched is n+2. Inserting a constant
 * mid-list shifts every later value, so the numbers should not be stored or compared across
 * builds.
 */
package com.ixsania.yzmapp;

import com.xbcx.core.EventCode;

public class YZMEventCode  extends EventCode{
	
	/**
	 * The initializer is not a constant expression, so these fields are not compile-time constants
	 * and cannot be used as switch case labels.
	 */
	public static final int HTTP_GetLogin = ++CODE_INC;
	
	public static final int MainActivityLaunched = ++CODE_INC;
	
	public static final int HTTP_Register = ++CODE_INC;
	
	public static final int HTTP_SYMPTOMLIST = ++CODE_INC;
	
	public static final int LAUCH_ACTIVITY = ++CODE_INC;

	public static final int HTTP_BodyPartsLsit = ++CODE_INC;
	
	public static final int HTTP_CheckByPhone = ++CODE_INC;
	
	public static final int HTTP_SendCaptcha = ++CODE_INC;
	
	public static final int HTTP_RegisterByPhone = ++CODE_INC;
	
	public static final int HTTP_DiseaseList = ++CODE_INC;
	
	public static final int HTTP_DiseaseDetial = ++CODE_INC;
	
	public static final int HTTP_Insert = ++CODE_INC;
	
	public static final int HTTP_Delete = ++CODE_INC;
	
	public static final int HTTP_Profile = ++CODE_INC;
	
	public static final int HTTP_Medicalcase = ++CODE_INC;
	
	public static final int HTTP_FindPassword = ++CODE_INC;
	
	public static final int HTTP_ResetPasswordByPhone = ++CODE_INC;
	
	public static final int HTTP_GetDoctorQuestion = ++CODE_INC;
	
	public static final int HTTP_GetAnswer = ++CODE_INC;
	
	public static final int HTTP_CheckWeight = ++CODE_INC;
	
	public static final int HTTP_ForgetDoctor = ++CODE_INC;
	
	public static final int HTTP_SymptomByName = ++CODE_INC;
	
	public static final int HTTP_UpdateDoctor = ++CODE_INC;
	
	/**
	 * Registered in YZMApplication.onCreate rather than in initHttpRunner.
	 */
	public static final int HTTP_Version = ++CODE_INC;
	
	public static final int HTTP_Getsurvey = ++CODE_INC;
	
	public static final int HTTP_Synchronousbodyparts = ++CODE_INC;
	
	public static final int HTTP_Synchronoussymptom = ++CODE_INC;
	
	public static final int HTTP_AreaSymptomList= ++CODE_INC;
	
	public static final int HTTP_GetQuestionBySymptomId= ++CODE_INC;
	
	public static final int HTTP_Condition= ++CODE_INC;
	
	public static final int HTTP_Verify= ++CODE_INC;
	
	public static final int HTTP_StatisticsUser= ++CODE_INC;
	
	public static final int HTTP_StatisticsUsecondition= ++CODE_INC;
	
	public static final int HTTP_StatisticsSearchwords= ++CODE_INC;
	
	public static final int HTTP_StatisticsDisease= ++CODE_INC;
	
	public static final int HTTP_StatisticsButtonhits= ++CODE_INC;
	
	public static final int HTTP_StatisticsSymptomhits= ++CODE_INC;
	
	public static final int HTTP_HealthsurveyNew = ++CODE_INC;
}
