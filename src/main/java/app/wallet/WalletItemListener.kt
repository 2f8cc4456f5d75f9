/*
 * Callback for a wallet item being picked; the selected item may be null.
 */
package app.wallet

interface WalletItemListener {
  fun onWalletItemSelected(walletItemData: WalletItemData?)
}
