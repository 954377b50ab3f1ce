/*
 * An empty final class; it declares no constants or other members.
 */
package com.jalrolix.resources;

public final class LayoutResources {
}
