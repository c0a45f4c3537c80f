/*
 * Adapts an Animator listener so that only the end of an animation runs the given callback, and
 * start, repeat and cancel do nothing.
 */
package app.receiver

import android.animation.Animator

open class AnimatorEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = callback()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
}
