/*
 * Empty FileProvider subclass; it inherits all behaviour and adds only its own class name.
 */
package com.zenvefen.Im;

import androidx.core.content.FileProvider;

public class ImFileProvider extends FileProvider {
}
