package app.notice

/** Shows a hidden message as a toast; `target` is the caller's unused receiver (see toast.ToastUtils). */
fun showToast(encrypted: String, key: String, target: Any?) = toast.ToastUtils.show(encrypted, key, target)
