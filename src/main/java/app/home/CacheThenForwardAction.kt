package app.home

class CacheThenForwardAction(
   private val host: LiveChatFragment,
   private val key: String,
   private val callback: (Int) -> Unit
) : (Int) -> Unit {
   override operator fun invoke(permission: Int) {
      // Only positive values are cached; the cache is emptied once it grows past 10000 entries
      if (permission > 0) {
         if (this.host.groupMemberCache.size > 10000) {
            this.host.groupMemberCache.clear()
         }
         this.host.groupMemberCache.put(this.key, permission)
      }
      this.callback.invoke(permission)
   }
}
