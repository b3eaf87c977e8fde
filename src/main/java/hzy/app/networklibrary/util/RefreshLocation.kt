package hzy.app.networklibrary.util

/**
 * Posted (EventBus) when a location fix ends: latitude 0.0 means it failed. isForceRequest tells whether the
 * user asked for it (then a refused permission is asked again).
 */
class RefreshLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var isForceRequest: Boolean = false
)
