// Stand-in for China Mobile's game billing SDK cn.cmgame.billing.api.GameInterface (outside SDK, not
// rebuilt): never charges; every doBilling answers once, unpaid (code 2), posted to the main looper.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
    /** The code doBilling answers with: 2 = not paid. Only test code may set 1 (paid). */
    static int answer = 2;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity, String gameName, String cpName, String tel,
            String extra, Object listener) {}

    public static void viewMoreGames(Activity activity) {}

    public static void doBilling(Activity activity, boolean useSms, boolean repeated, final String billingIndex,
            String cpParam, final IPayCallback callback) {
        final int code = answer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, billingIndex, null));
    }

    /** Asks "确定退出游戏?" in a dialog; 确定 calls onConfirmExit, 取消 onCancelExit. */
    public static void exit(final Activity activity, final GameExitCallback callback) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏?")
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> callback.onConfirmExit())
                .setNegativeButton("取消", (d, w) -> callback.onCancelExit())
                .show());
    }
}
