/*
 * Detects shakes from the accelerometer and reports each one to a single listener as a start
 * callback and a finish callback. Accepted samples are at least 70 ms apart. The speed of change
 * since the last sample is compared with a threshold, and each hit fires onShakeStart and
 * reschedules onShakeFinish on the main thread. Call register to start listening and unregister to
 * stop.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper

class SensorManagerHelper(val context: Context) : SensorEventListener {

    private val SPEED_SHRESHOLD = 3000 //这个阈值自己定
    /**
     * Samples that arrive sooner than this many milliseconds after the last accepted one are
     * ignored.
     */
    private val UPTATE_INTERVAL_TIME = 70 //这个也是自己设置
    private var mOnShakeListener: OnShakeListener? = null
    private var mSensorManager: SensorManager? = null
    private var mSensor: Sensor? = null
    private var mLastX: Float = 0f
    private var mLastY: Float = 0f
    private var mLastZ: Float = 0f
    private var mLastUpdateTime: Long = 0
    /**
     * The quiet period in milliseconds after the last detected hit before onShakeFinish runs.
     */
    private val MAX_INTERVAL_TIME = 250L//这个也是自己设置
    private var mHandler: Handler? = null

    interface OnShakeListener {
        /**
         * 启动摇一摇功能
         */
        fun onShakeStart()

        /**
         * 结束摇一摇功能
         */
        fun onShakeFinish()
    }

    init {
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorManager?.let { mSensor = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) }
        mHandler = Handler(Looper.getMainLooper())
    }

    fun register() {
        // Does nothing when the device has no accelerometer.
        mSensor?.also { sensor ->
            mSensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun unregister() {
        mSensorManager?.unregisterListener(this)
        // Cancels any pending finish callback so that none fires after unregistering.
        mHandler?.removeCallbacksAndMessages(null)
    }

    fun setOnShakeListener(onShakeListener: OnShakeListener?) {
        this.mOnShakeListener = onShakeListener
    }

    /**
     * 处理摇一摇结束后需要执行的代码，摇一摇结束时调用OnShakeListener的onShakeFinish回调接口
     */
    private val runnable = Runnable {
        mOnShakeListener?.let { it.onShakeFinish() }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentUpdateTime = System.currentTimeMillis()
        val timeInterval = currentUpdateTime - mLastUpdateTime
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return
        }
        mLastUpdateTime = currentUpdateTime
        val currentX = event.values[0]
        val currentY = event.values[1]
        val currentZ = event.values[2]
        val deltaX = currentX - mLastX
        val deltaY = currentY - mLastY
        val deltaZ = currentZ - mLastZ
        mLastX = currentX
        mLastY = currentY
        mLastZ = currentZ
        //计算发生了多大的变化，当变化值大于既定阈值时判定为摇晃事件发生
        val deltaValue =
            Math.sqrt(
                (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()
            ) / timeInterval * 10000
        // For example, 70 ms after the last sample, a change of 21 on one axis gives 21 / 70 *
        // 10000 = 3000, which just reaches the threshold. The first sample is measured from time
        // zero, so its value is tiny.
        if (deltaValue >= SPEED_SHRESHOLD) {

            mOnShakeListener?.onShakeStart()
            //摇一摇开始检测，延时发送结束回调，一段时间后停止检测
            mHandler?.also { handler ->
                handler.removeCallbacks(runnable)//清除前一次回调
                // Restarting the delay on every hit means onShakeFinish runs only once, 250 ms
                // after the last hit.
                handler.postDelayed(runnable, MAX_INTERVAL_TIME)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        //传感器精度变化时调用
    }
}
