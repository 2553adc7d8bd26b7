/*
 * Singleton factory that builds an x7_2 named "managersThread", calls start() and then a() on it,
 * and returns it; each invoke makes a new one.
 */
package app.workers

import com.ironsource.x7_2

import kotlin.jvm.internal.Lambda

object ManagersThreadFactory : Lambda<x7_2>(0), () -> x7_2 {
    override fun invoke(): x7_2 {
        val managersBackgroundThread = x7_2("managersThread")
    managersBackgroundThread.start()

        managersBackgroundThread.a()
        return managersBackgroundThread
    }
}
