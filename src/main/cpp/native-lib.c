/*
 * native-lib: Global.stripTitle and Global.getCountryFromTitle. Panel channel names carry a
 * country tag before the name, as in "FR: TF1 HD", "FR| TF1 HD" or "|FR| TF1 HD".
 */
#include <jni.h>
#include <ctype.h>
#include <string.h>

/* Finds the tag: returns its length and sets *start to it and *rest to the name after it. */
static int find_tag(const char *title, const char **start, const char **rest) {
    const char *p = title;
    int n = 0;
    if (*p == '|') p++;
    while (isalpha((unsigned char) p[n]) && n < 4) n++;
    if (n == 0 || (p[n] != ':' && p[n] != '|')) return 0;
    *start = p;
    *rest = p + n + 1;
    while (**rest == ' ') (*rest)++;
    return n;
}

JNIEXPORT jstring JNICALL Java_com_syrerix_xtream_Global_stripTitle(JNIEnv *env, jclass cls, jstring title) {
    if (title == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, title, NULL);
    const char *start, *rest;
    jstring result = find_tag(chars, &start, &rest) ? (*env)->NewStringUTF(env, rest) : title;
    (*env)->ReleaseStringUTFChars(env, title, chars);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_syrerix_xtream_Global_getCountryFromTitle(JNIEnv *env, jclass cls, jstring title) {
    if (title == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, title, NULL);
    const char *start = chars, *rest;
    char tag[5] = "";
    int n = find_tag(chars, &start, &rest);
    memcpy(tag, start, n);
    tag[n] = 0;
    (*env)->ReleaseStringUTFChars(env, title, chars);
    return (*env)->NewStringUTF(env, tag);
}
