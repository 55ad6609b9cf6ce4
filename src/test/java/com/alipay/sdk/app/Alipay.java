package com.alipay.sdk.app;

/** For tests only: sets what the Alipay billing stand-in answers (paid, or its default: cancelled). */
public final class Alipay {
    public static void answerPaid(boolean paid) {
        PayTask.result = paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={cancelled};result={}";
    }
}
