/*
 * Shows the pre-expiry reminder as WorkManager work, reading the day count from the input data and
 * reporting failure instead of a retry when that throws.
 */
package com.quadarel.bs

import app.vpn.NotificationHelper

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class PreExpiryReminderWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            // Uses 7 when days_before_expiry is absent.
            val days = inputData.getLong("days_before_expiry", 7L)
            NotificationHelper(applicationContext).showPreExpiryReminder(days)
            Result.success()
        } catch (ignored: Exception) {
            ignored.message
            Result.failure()
        }
    }
}
