/*
 * Runs one of four actions chosen by id on an untyped receiver and casts the receiver to the type
 * that action needs, so a mismatched receiver throws ClassCastException. Ids 0 and 1 cancel the
 * pending update-notification alarm for the stopwatch or the timer. Id 2 resets an invalidation
 * tracker's observed tables. Any other id spawns one confetti particle into an emitter's particle
 * list.
 */
package app.notifications

import android.content.Intent
import app.alarms.AlarmScheduler
import app.confetti.Confetti
import app.data.InvalidationTracker
import app.data.RemoteObserver
import app.emitter.ParticleEmitter
import app.pendingintents.PendingIntents
import app.particles.DrawableShape
import app.particles.Vector
import app.util.FloatMath
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import kotlin.concurrent.withLock
import kotlin.math.cos
import kotlin.math.sin

/** Runs one of several actions on [receiver]; [id] selects the action. */
class DispatchFunctionRef(
  private val receiver: Any,
  private val id: Int
) : () -> Unit {

  override fun invoke() {
    when (id) {
      0 -> {
        val factory = receiver as StopwatchNotificationFactory
        val context = factory.context
        // The cancel only hits the scheduled alarm if this broadcast's action and target class
        // match the ones it was scheduled with.
        AlarmScheduler.cancel(
          context,
          PendingIntents.createBroadcast(
            Intent(
              "com.zenrolio.timerplus.stopwatch.action.UPDATE_NOTIFICATION",
              null,
              context,
              StopwatchNotificationEvents::class.java
            ),
            0,
            1207959552,
            5
          )
        )
      }
      1 -> {
        val factory = receiver as TimerNotificationFactory
        val context = factory.context
        AlarmScheduler.cancel(
          context,
          PendingIntents.createBroadcast(
            Intent(
              "com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION",
              null,
              context,
              TimerNotificationEvents::class.java
            ),
            0,
            1207959552,
            5
          )
        )
      }
      2 -> {
        val tracker = receiver as InvalidationTracker
        // trackerLock is held across both steps below; observerMapLock is taken only briefly
        // inside it to snapshot the keys.
        synchronized(tracker.trackerLock) {
          val client = tracker.multiInstanceClient
          if (client != null) {
            val observers = tracker.observerMapLock.withLock {
              tracker.observerMap.keys.toList()
            }
            val localObservers = observers.filter { it !is RemoteObserver }
            // The client is stopped only when every observer is a RemoteObserver, which includes
            // the case with no observers at all.
            if (localObservers.isEmpty()) {
              client.stop()
            }
          }
          // This reset runs whether or not a client exists: every table is marked unobserved and
          // needsSync is raised.
          val tableStates = tracker.implementation.observedTableStates
          tableStates.lock.withLock {
            tableStates.states.fill(false)
            tableStates.needsSync = true
          }
        }
      }
      else -> {
        val emitter = receiver as ParticleEmitter
        val particles = emitter.particles
        val location = emitter.location
        val locationRandom = location.random
        // A null maxX pins the spawn point to minX; otherwise a random fraction is passed with
        // both bounds to FloatMath.scaleOffset.
        val x = if (location.maxX == null) {
          location.minX
        } else {
          val fraction = locationRandom.nextFloat()
          FloatMath.scaleOffset(location.maxX!!, location.minX, fraction, location.minX)
        }
        // Same rule as for x, with its own random fraction.
        val y = if (location.maxY == null) {
          location.minY
        } else {
          val fraction = locationRandom.nextFloat()
          FloatMath.scaleOffset(location.maxY!!, location.minY, fraction, location.minY)
        }
        val position = Vector(x, y)
        val random = emitter.random
        val sizes = emitter.sizes
        // An empty sizes, shapes or colors list makes nextInt throw.
        val size = sizes[random.nextInt(sizes.size)]
        val shapes = emitter.shapes
        var shape = shapes[random.nextInt(shapes.size)]
        if (shape is DrawableShape) {
          // Each particle gets its own mutable copy of the drawable.
          val drawable = shape.drawable.constantState?.newDrawable()?.mutate() ?: shape.drawable
          shape = DrawableShape(drawable, shape.tint)
        }
        val colors = emitter.colors
        val color = colors[random.nextInt(colors.size)]
        val config = emitter.config
        val velocity = emitter.velocity
        val velocityRandom = velocity.random
        val speed = if (velocity.maxSpeed == null) {
          velocity.minSpeed
        } else {
          // Example: minSpeed 4, maxSpeed 8 and a draw of 0.5 give speed 6.
          velocity.minSpeed + velocityRandom.nextFloat() * (velocity.maxSpeed!! - velocity.minSpeed)
        }
        val angle = if (velocity.maxAngle == null) {
          velocity.minAngle
        } else {
          velocity.minAngle + velocityRandom.nextDouble() * (velocity.maxAngle!! - velocity.minAngle)
        }
        // cos and sin take radians; angle 0 with speed 5 gives direction (5, 0).
        val direction = Vector(cos(angle).toFloat() * speed, speed * sin(angle).toFloat())
        // Maps a draw r in [0, 1) to [0.8, 1.2): r 0 gives 0.8 and r 0.75 gives 1.1.
        val rotationSpeedMultiplier = (velocityRandom.nextFloat() * 2.0f - 1.0f) * 0.2f + 1.0f
        particles.add(
          Confetti(
            position,
            color,
            size,
            shape,
            config.timeToLive,
            config.fadeOut,
            velocity = direction,
            rotate = config.rotate,
            accelerate = config.accelerate,
            maxAcceleration = -1.0f,
            rotationSpeedMultiplier = rotationSpeedMultiplier,
            speedDensityIndependent = config.speedDensityIndependent
          )
        )
      }
    }
  }
}
