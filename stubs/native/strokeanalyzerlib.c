/*
 * Stand-in for libstrokeanalyzerlib, the native library behind
 * com.example.strokeanalyzerlib.StrokeAnalyzer (outside code that can't be had). It estimates no
 * angle and splits nothing: AngleElimination and Run return the strokes they are given, unchanged,
 * as one block (group 0, angle 0) whose times and box are those of the strokes.
 * Build: gcc -O2 -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux strokeanalyzerlib.c
 *        -o libstrokeanalyzerlib.so
 */
#include <jni.h>

#define PKG "com/example/strokeanalyzerlib/"

static void set_box(JNIEnv *env, jobject block, jclass blockCls, const char *name,
                    float left, float top, float width, float height) {
    jclass boxCls = (*env)->FindClass(env, PKG "BoundingBox");
    jobject box = (*env)->GetObjectField(env, block, (*env)->GetFieldID(env, blockCls, name, "L" PKG "BoundingBox;"));
    (*env)->SetFloatField(env, box, (*env)->GetFieldID(env, boxCls, "Left", "F"), left);
    (*env)->SetFloatField(env, box, (*env)->GetFieldID(env, boxCls, "Top", "F"), top);
    (*env)->SetFloatField(env, box, (*env)->GetFieldID(env, boxCls, "Width", "F"), width);
    (*env)->SetFloatField(env, box, (*env)->GetFieldID(env, boxCls, "Height", "F"), height);
}

static jobjectArray one_block(JNIEnv *env, jobjectArray input) {
    jclass blockCls = (*env)->FindClass(env, PKG "AnalyzerBlock");
    jclass strokeCls = (*env)->FindClass(env, PKG "AnalyzerStroke");
    jclass dotCls = (*env)->FindClass(env, PKG "AnalyzerDot");
    jfieldID fStart = (*env)->GetFieldID(env, strokeCls, "StartTime", "J");
    jfieldID fEnd = (*env)->GetFieldID(env, strokeCls, "EndTime", "J");
    jfieldID fDotCount = (*env)->GetFieldID(env, strokeCls, "DotCount", "I");
    jfieldID fDots = (*env)->GetFieldID(env, strokeCls, "dotList", "[L" PKG "AnalyzerDot;");
    jfieldID fX = (*env)->GetFieldID(env, dotCls, "X", "F");
    jfieldID fY = (*env)->GetFieldID(env, dotCls, "Y", "F");
    jsize n = input == NULL ? 0 : (*env)->GetArrayLength(env, input);
    if (n == 0) {
        return (*env)->NewObjectArray(env, 0, blockCls, NULL);
    }

    jobjectArray strokes = (*env)->NewObjectArray(env, n, strokeCls, NULL);
    jlong start = 0, end = 0;
    float minX = 0, minY = 0, maxX = 0, maxY = 0;
    int any = 0;
    for (jsize i = 0; i < n; i++) {
        jobject s = (*env)->GetObjectArrayElement(env, input, i);
        (*env)->SetObjectArrayElement(env, strokes, i, s);
        jlong st = (*env)->GetLongField(env, s, fStart), et = (*env)->GetLongField(env, s, fEnd);
        if (i == 0 || st < start) start = st;
        if (i == 0 || et > end) end = et;
        jobjectArray dots = (jobjectArray) (*env)->GetObjectField(env, s, fDots);
        jint count = (*env)->GetIntField(env, s, fDotCount);
        if (dots != NULL && (*env)->GetArrayLength(env, dots) < count) count = (*env)->GetArrayLength(env, dots);
        for (jint k = 0; dots != NULL && k < count; k++) {
            jobject d = (*env)->GetObjectArrayElement(env, dots, k);
            float x = (*env)->GetFloatField(env, d, fX), y = (*env)->GetFloatField(env, d, fY);
            if (!any || x < minX) minX = x;
            if (!any || y < minY) minY = y;
            if (!any || x > maxX) maxX = x;
            if (!any || y > maxY) maxY = y;
            any = 1;
            (*env)->DeleteLocalRef(env, d);
        }
        (*env)->DeleteLocalRef(env, dots);
        (*env)->DeleteLocalRef(env, s);
    }

    jobject block = (*env)->NewObject(env, blockCls, (*env)->GetMethodID(env, blockCls, "<init>", "()V"));
    (*env)->SetIntField(env, block, (*env)->GetFieldID(env, blockCls, "StrokeCount", "I"), n);
    (*env)->SetIntField(env, block, (*env)->GetFieldID(env, blockCls, "StrokeIdxStart", "I"), 0);
    (*env)->SetIntField(env, block, (*env)->GetFieldID(env, blockCls, "StrokeIdxEnd", "I"), n - 1);
    (*env)->SetIntField(env, block, (*env)->GetFieldID(env, blockCls, "groupNumber", "I"), 0);
    (*env)->SetLongField(env, block, (*env)->GetFieldID(env, blockCls, "StartTime", "J"), start);
    (*env)->SetLongField(env, block, (*env)->GetFieldID(env, blockCls, "EndTime", "J"), end);
    (*env)->SetObjectField(env, block, (*env)->GetFieldID(env, blockCls, "strokeList", "[L" PKG "AnalyzerStroke;"), strokes);
    set_box(env, block, blockCls, "Rect", minX, minY, maxX - minX, maxY - minY);
    set_box(env, block, blockCls, "blockgroupRect", minX, minY, maxX - minX, maxY - minY);
    return (*env)->NewObjectArray(env, 1, blockCls, block);
}

JNIEXPORT jboolean JNICALL Java_com_example_strokeanalyzerlib_StrokeAnalyzer_Init(JNIEnv *env, jclass cls, jfloat w, jfloat h, jint penTipSize, jint dpi) {
    return JNI_TRUE;
}

JNIEXPORT jobjectArray JNICALL Java_com_example_strokeanalyzerlib_StrokeAnalyzer_AngleElimination(JNIEnv *env, jclass cls, jobjectArray input) {
    return one_block(env, input);
}

JNIEXPORT jobjectArray JNICALL Java_com_example_strokeanalyzerlib_StrokeAnalyzer_Run(JNIEnv *env, jclass cls, jobjectArray input) {
    return one_block(env, input);
}

JNIEXPORT void JNICALL Java_com_example_strokeanalyzerlib_StrokeAnalyzer_Finalize(JNIEnv *env, jclass cls) {
}
