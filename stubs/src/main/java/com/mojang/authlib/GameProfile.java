// Stand-in for authlib's GameProfile.
package com.mojang.authlib;
public class GameProfile {
  private final java.util.UUID id; private final String name;
  public GameProfile(java.util.UUID id, String name) { this.id = id; this.name = name; }
  public java.util.UUID getId() { return id; }
  public String getName() { return name; }
}
