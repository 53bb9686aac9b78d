/*
 * Declares no fields or methods; instances carry only their type.
 */
package com.zalmefen.connect.models;

public class ModelHeader {
}
