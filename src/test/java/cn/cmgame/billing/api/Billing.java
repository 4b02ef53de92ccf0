package cn.cmgame.billing.api;

/** Test code only: makes the billing stand-in answer paid (1) or unpaid (2). */
public class Billing {
	public static void answer(int code) {
		GameInterface.answer = code;
	}
}
