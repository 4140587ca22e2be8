package com.sybenex.yeti.addon.ui.custom.controller

/** The stick's state. */
enum class VirtualStickState { IDLE, MOVING }

/**
 * What the controller reports: the stick as a joystick (mode 0 moving, 1 released; x and y in
 * -100..100, y up) and as four ways (0 right, 1 up, 2 left, 3 down).
 */
interface JoypadFourWayListener {
    fun onJoystick(stickMode: Int, x: Int, y: Int)

    fun onFourWay(way: Int)
}

/** The stick's position in -1..1, y up. */
interface JoypadCoordinateListener {
    fun onCoordinate(x: Float, y: Float)
}

/** Lets the next stick move through (joystick events are sent at most once per tick). */
class JoypadCountDownAction(private val controller: YetiController) : () -> Unit {
    override fun invoke() {
        controller.isJoypadEventAcceptable = true
    }
}

/**
 * Turns the stick's moves into the controller's events: past the threshold, the nearest of the four
 * ways (once per change) and the joystick position (once per tick); on release, a released
 * joystick.
 */
class JoypadStickListener(private val controller: YetiController) : VirtualStick.Listener {
    private var way = -1

    override fun onStickMoved(dx: Float, dy: Float, angle: Float, distance: Float, direction: Int) {
        controller.joypadCoordinateListener?.onCoordinate(dx, dy)
        if (distance < controller.virtualStickThreshold) return
        controller.joypadState = VirtualStickState.MOVING
        val newWay = (((angle + 45f + 360f) % 360f) / 90f).toInt()
        if (newWay != way) {
            way = newWay
            controller.joypadFourWayListener?.onFourWay(newWay)
        }
        if (controller.isJoypadEventAcceptable) {
            controller.isJoypadEventAcceptable = false
            controller.joypadFourWayListener?.onJoystick(0, (dx * 100).toInt(), (dy * 100).toInt())
        }
    }

    override fun onStickReleased() {
        way = -1
        if (controller.joypadState == VirtualStickState.IDLE) return
        controller.joypadState = VirtualStickState.IDLE
        controller.joypadFourWayListener?.onJoystick(1, 0, 0)
    }
}
