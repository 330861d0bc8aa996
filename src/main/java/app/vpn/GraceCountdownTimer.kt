package app.vpn

import android.os.CountDownTimer

/**
 * The 15-minute countdown started when a signed-in account's subscription is found inactive.
 * SessionManager.refreshTimer != null means "countdown running"; when it ends the callback held in
 * SessionManager.stateHolder (MainActivity.onBalanceExpirationCountdownFinished) records the grace day.
 */
class GraceCountdownTimer(millisInFuture: Long, interval: Long) : CountDownTimer(millisInFuture, interval) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        SessionManager.refreshTimer = null
        SessionManager.stateHolder?.invoke()
    }
}
