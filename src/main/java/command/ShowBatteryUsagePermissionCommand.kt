package command

import app.compat.BatteryOptResult

/**
 * Asks the screen to show the system's battery-optimization exemption prompt; [context] says where
 * it was asked from.
 */
data class ShowBatteryUsagePermissionCommand(val context: BatteryOptResult) : Command
