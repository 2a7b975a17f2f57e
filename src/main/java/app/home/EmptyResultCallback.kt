/*
 * Network callback for calls whose success needs no handling.
 */
package app.home

import com.evrobex.jqlive.model.BaseResult
import app.net.ResultCallback

// The response is not used.
class EmptyResultCallback(
   beanClass: Class<BaseResult>
) : ResultCallback<BaseResult>(beanClass) {
   override fun onSuccess(response: BaseResult) {
   }
}
