/*
 * Holds one constant integer identifier per XML resource name; every value shares the same upper
 * digits and differs only in the last.
 */
package com.privinia.core.fentarel;

public final class R$xml {
  /**
   * Each value must stay distinct, because each one identifies a separate resource.
   */
  public static final int network_security_config = 0x7f150002;

  public static final int permission_file_paths = 0x7f150003;

  public static final int standalone_badge = 0x7f150004;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150005;

  public static final int standalone_badge_gravity_bottom_start = 0x7f150006;

  public static final int standalone_badge_gravity_top_start = 0x7f150007;

  public static final int standalone_badge_offset = 0x7f150008;

  public static final int zdm_social_sdk_file_provider_paths = 0x7f150009;
}
