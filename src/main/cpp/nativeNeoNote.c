/*
 * libnativeNeoNote: the native side of kr.dravevel.neonote2022.ndk.NativeNeoNote.
 *
 * prepareStroke / prepareStrokeForLine take a stroke as flat (x, y, force) triples and return the
 * stroke's outline as refined dots of 7 floats each: x, y, inX, inY, outX, outY, force. The first
 * half of the refined dots runs along one side of the stroke and the second half along the other
 * side, in the same direction, as StrokeDrawer.makeBezierPath and SVGUtils read them; in/out are
 * the Bezier control points before and after each dot. The outline sits half a width off the
 * centre line, the width being (thickness / 10) * scale * (force / 255) * 1.5 as in makeBezierPath.
 * A one-dot stroke gives one refined dot.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

static jfloatArray refine(JNIEnv *env, jfloatArray dotsArray, jfloat scale, jfloat thickness) {
    jsize len = (*env)->GetArrayLength(env, dotsArray);
    int n = len / 3;
    jfloat *in = (*env)->GetFloatArrayElements(env, dotsArray, NULL);
    int outCount = n <= 1 ? n : 2 * n;
    float *out = calloc((size_t) (outCount * 7 > 0 ? outCount * 7 : 1), sizeof(float));
    float maxThickness = thickness / 10.0f * scale;

    if (n == 1) {
        for (int k = 0; k < 3; k++) {
            out[2 * k] = in[0];
            out[2 * k + 1] = in[1];
        }
        out[6] = in[2];
    } else if (n > 1) {
        float *side[2];
        side[0] = malloc(sizeof(float) * 2 * n);
        side[1] = malloc(sizeof(float) * 2 * n);
        for (int i = 0; i < n; i++) {
            int a = i > 0 ? i - 1 : i, b = i < n - 1 ? i + 1 : i;
            float tx = in[b * 3] - in[a * 3], ty = in[b * 3 + 1] - in[a * 3 + 1];
            float d = sqrtf(tx * tx + ty * ty);
            float nx = 0, ny = 0;
            if (d > 0) {
                nx = -ty / d;
                ny = tx / d;
            }
            float half = maxThickness * (in[i * 3 + 2] / 255.0f) * 1.5f / 2.0f;
            side[0][i * 2] = in[i * 3] + nx * half;
            side[0][i * 2 + 1] = in[i * 3 + 1] + ny * half;
            side[1][i * 2] = in[i * 3] - nx * half;
            side[1][i * 2 + 1] = in[i * 3 + 1] - ny * half;
        }
        for (int s = 0; s < 2; s++) {
            float *p = side[s];
            for (int i = 0; i < n; i++) {
                int a = i > 0 ? i - 1 : i, b = i < n - 1 ? i + 1 : i;
                /* Catmull-Rom tangents: a sixth of the chord between the neighbours */
                float cx = (p[b * 2] - p[a * 2]) / 6.0f, cy = (p[b * 2 + 1] - p[a * 2 + 1]) / 6.0f;
                float *o = out + (s * n + i) * 7;
                o[0] = p[i * 2];
                o[1] = p[i * 2 + 1];
                o[2] = p[i * 2] - cx;
                o[3] = p[i * 2 + 1] - cy;
                o[4] = p[i * 2] + cx;
                o[5] = p[i * 2 + 1] + cy;
                o[6] = in[i * 3 + 2];
            }
        }
        free(side[0]);
        free(side[1]);
    }
    (*env)->ReleaseFloatArrayElements(env, dotsArray, in, JNI_ABORT);
    jfloatArray result = (*env)->NewFloatArray(env, outCount * 7);
    (*env)->SetFloatArrayRegion(env, result, 0, outCount * 7, out);
    free(out);
    return result;
}

JNIEXPORT jfloatArray JNICALL
Java_kr_dravevel_neonote2022_ndk_NativeNeoNote_prepareStroke(JNIEnv *env, jobject self, jfloatArray dots,
                                                             jfloat strokeWidth, jfloat lineGap) {
    return refine(env, dots, strokeWidth, lineGap);
}

JNIEXPORT jfloatArray JNICALL
Java_kr_dravevel_neonote2022_ndk_NativeNeoNote_prepareStrokeForLine(JNIEnv *env, jclass cls, jfloatArray dots,
                                                                    jfloat strokeWidth, jfloat lineGap) {
    return refine(env, dots, strokeWidth, lineGap);
}

/* The pen profile password of this build: a placeholder of its own, which the pen stand-in
 * (stubs/) keeps as whatever the app sets when it creates the profile. */
JNIEXPORT jbyteArray JNICALL
Java_kr_dravevel_neonote2022_ndk_NativeNeoNote_getDraveVelProfilePassword(JNIEnv *env, jclass cls) {
    static const jbyte pass[] = {'s', 't', 'a', 'n', 'd', 'i', 'n'};
    jbyteArray result = (*env)->NewByteArray(env, sizeof(pass));
    (*env)->SetByteArrayRegion(env, result, 0, sizeof(pass), pass);
    return result;
}
