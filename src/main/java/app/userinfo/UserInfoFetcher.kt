/*
 * Sends a user-info request and hands the reply to an optional callback. fetch builds a request
 * body from the stored request, runs it through requestFlow, routes errors to userInfoErrorHandler
 * and results to UserInfoCollector, both with the same callback.
 */
package app.userinfo

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import app.location.requestFlow
import app.location.toTypeToken
import app.device.report.CommonRequestHolder as RequestFactory
import app.strings.StringTable
import kotlinx.coroutines.flow.catch
import app.userinfo.UserManager.UserInfoCollector
import app.userinfo.UserManager.userInfoErrorHandler

class UserInfoFetcher(
  private val req: GetUinfo.GetUserInfoReq,
  private val userInfoCallback: UserInfoCallback?
) {

  /**
   * Suspends until the flow finishes, since collect only returns once the flow completes or fails.
   */
  suspend fun fetch() {
    val requestName = StringTable.decode("", "")
    val requestBody = RequestFactory.sendRequest(requestName, req)
    // The same CommonResponse token fills both type arguments of requestFlow.
    val type = Response.CommonResponse::class.java.toTypeToken()
    requestFlow(
      "", "", type, requestBody, type
    ).catch(userInfoErrorHandler(userInfoCallback)).collect(UserInfoCollector(userInfoCallback))
  }
}
