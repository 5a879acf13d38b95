package com.TorsaLin;

import com.bumptech.glide.request.RequestOptions;

/**
 * Default request options kept by {@link GlideRequests}. It adds nothing to
 * {@link RequestOptions}.
 */
public final class GlideOptions extends RequestOptions {
  public GlideOptions() {
  }
}
