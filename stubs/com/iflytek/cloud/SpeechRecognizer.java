/*
 * Stand-in for the iFlytek speech recogniser (not available here, and no microphone): keeps its
 * parameters, and a listening session that is stopped reports the SDK's "no speech" error (10118)
 * to its listener, as the real SDK does when nothing was said.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechRecognizer {
	private final HashMap<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener;

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		listener.onBeginOfSpeech();
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		RecognizerListener l = listener;
		listener = null;
		if (l != null) {
			l.onEndOfSpeech();
			l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
		}
	}
}
