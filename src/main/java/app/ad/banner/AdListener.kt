package app.ad.banner

/**
 * Events of a splash ad, as the splash screen handles them. type tells which load failed (the
 * GroMore splash passes 0), code and error are the SDK's.
 */
interface AdListener {
    fun onADPresent()
    fun onADClicked()
    fun onADLoaded(time: Long)
    fun onADTick(millisUntilFinished: Long)
    fun onLoadAdError(type: Int, code: Int, error: String?)
    fun onADDismissed()
}
