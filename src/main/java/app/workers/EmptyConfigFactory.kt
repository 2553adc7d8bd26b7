/*
 * Singleton no-argument function that returns a new kb on each call.
 */
package app.workers

import com.ironsource.kb

import kotlin.jvm.internal.Lambda

object EmptyConfigFactory : Lambda<kb>(0), () -> kb {
    override fun invoke(): kb = kb()
}
