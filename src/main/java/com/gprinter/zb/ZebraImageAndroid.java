/*
 * Wraps an Android Bitmap as a ZebraImageInternal, built from a bitmap, a file path or a stream,
 * and exposes its size, per-row ARGB pixels and in-place scaling. For the dithered PNG, it hands
 * itself to DitheredImageProvider, which writes a packed 1-bit raster. That raster is unpacked
 * into an RGB_565 bitmap and compressed as PNG, and the Base64 variant wraps that output.
 * scaleImage swaps the held bitmap, so sizes and rows read afterwards come from the scaled image.
 */
package com.gprinter.zb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZebraImageAndroid implements ZebraImageInternal
  {

    /**
     * Non-null once any constructor returns, since each one throws instead of leaving it null.
     */
    private Bitmap bitmap;

    public ZebraImageAndroid( Bitmap bitmap )
      {
        super();

        if ( bitmap == null )
          {
            throw new IllegalArgumentException(
                    "bitmap arg cannot be null" );
          }

        this.bitmap = bitmap;
      }

    public ZebraImageAndroid( String imagePath ) throws IOException
      {
        super();
        if ( imagePath == null )

          throw new IllegalArgumentException( "image path arg cannot be null" );

        // decodeFile returns null for unreadable or undecodable files, which is reported as an
        // IOException.
        bitmap = BitmapFactory.decodeFile( imagePath );
        if ( bitmap == null )
          throw new IOException( "unknown image type" );

      }

    public ZebraImageAndroid( InputStream inputStream ) throws IOException
      {
        super();
        bitmap = BitmapFactory.decodeStream( inputStream );
        if ( bitmap == null )
          throw new IOException( "unknown image type" );
      }

    @Override
    public int[] getRow( int row )
      {
        // Rows at or beyond the height return null rather than throwing.
        if ( row >= bitmap.getHeight() )
          return null;

        int width = bitmap.getWidth();
        int[] output = new int[ width ];
        // Copies exactly one line of width ARGB ints, using width as the stride.
        bitmap.getPixels( output, 0, width, 0, row, width, 1 );
        return output;
      }

    @Override
    public int getHeight()
      {
        return bitmap.getHeight();
      }


    @Override
    public int getWidth()
      {
        return bitmap.getWidth();
      }

    @Override
    public boolean scaleImage( int width, int height )
      {

        // Non-positive sizes leave the bitmap untouched and return false; otherwise a filtered
        // scaled copy replaces it.
        if ( width > 0 && height > 0 )
          {
            bitmap = Bitmap.createScaledBitmap( bitmap, width, height, true );
            return true;
          }

        return false;
      }

    @Override
    public byte[] getDitheredB64EncodedPng() throws IOException
      {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        this.writeDitheredPng( outputStream );

        // Base64-encodes the PNG bytes with option flag 8, and the resulting text is returned as
        // bytes in the platform default charset.
        String str64 = Base64.encodeBytes( outputStream.toByteArray(),
                8 );
        return str64.getBytes();
      }

    @Override
    public void writeDitheredPng( OutputStream outputStream )
            throws IOException
      {
        ByteArrayOutputStream ditheredImageBuffer = new ByteArrayOutputStream();
        DitheredImageProvider.getDitheredImage( this, ditheredImageBuffer );

        // Rows are padded to whole bytes: width 10 gives 10/8 + 1 = 2 bytes per row, and width 16
        // gives exactly 2.
        int numBytesPerRow = getWidth() / 8 + ( getWidth() % 8 == 0 ? 0 : 1 );

        Bitmap pngBitmap = Bitmap.createBitmap( this.getWidth(),
                this.getHeight(),
                Bitmap.Config.RGB_565 );

        // Assumes the provider laid out its raster with this same per-row byte padding.
        this.removePixelPaddingFromRaster( this.getWidth(),
                this.getHeight(),
                ditheredImageBuffer,
                pngBitmap,
                numBytesPerRow );

        pngBitmap.compress( Bitmap.CompressFormat.PNG, 100, outputStream );
      }


    /**
     * Unpacks the raster MSB-first into destImage; the padding bits at the end of each row are
     * never read because x stops at width.
     */
    private void removePixelPaddingFromRaster( int width, int height,
                                               ByteArrayOutputStream raster,
                                               Bitmap destImage,
                                               int numBytesPerRow )
      {
        byte[] rasterData = raster.toByteArray();
        boolean pixelSet = false;


        for ( int y = 0; y < height; y++ )
          {
            int lineStartIndex = ( y * numBytesPerRow );
            {
              for ( int x = 0; x < width; x++ )
                {
                  // For x = 10 this reads byte lineStartIndex + 1, and the mask offset 7 - 2 = 5
                  // selects bit 0x20.
                  byte byteFromRaster = rasterData[
                          lineStartIndex + ( x / 8 ) ];

                  // how far over we need to shift the mask
                  int maskOffset = ( 7 - ( x % 8 ) );

                  // get the value for the x position
                  pixelSet = ( byteFromRaster & ( 1 << maskOffset ) ) != 0;

                  // set the pixel: black where the bit is clear, white where it is set
                  byte pixel = ( byte ) ( pixelSet ? 0x01 : 0x00 );
                  // The output holds only pure black and white pixels.
                  destImage.setPixel( x, y,
                          ( pixel == 0x00 ? Color.BLACK : Color.WHITE ) );
                }
            }
          }
      }


  }
