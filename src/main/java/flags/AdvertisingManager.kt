package flags

/**
 * The ads delegate of the running app, if one is set; activities read it once as they are
 * created (BaseDelegateActivity.isOn).
 */
object AdvertisingManager {
    @JvmStatic
    var delegate: Any? = null
}
