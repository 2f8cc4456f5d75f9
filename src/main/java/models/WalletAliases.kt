/*
 * Names the wallet's refresh event WalletEvent within the models package.
 */
package models

typealias WalletEvent = app.wallet.WalletRefreshEvent
