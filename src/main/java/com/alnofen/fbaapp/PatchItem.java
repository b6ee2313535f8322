package com.alnofen.fbaapp;

/**
 * An entry of GameDetail.patchItems; nothing is kept in it.
 */
class PatchItem {
}
