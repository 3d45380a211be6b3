package drawer

/** Told which app of the drawer's cross-promotion list was tapped. */
fun interface AppClickListener {
    fun onAppClicked(app: AppInfo)
}
