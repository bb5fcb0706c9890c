package com.facebook.imagepipeline.core;

/**
 * Stand-in for Fresco's image pipeline: no images are kept in memory here, so none are cleared.
 */
public class ImagePipelineFactory {
	private static final ImagePipelineFactory instance = new ImagePipelineFactory();
	private final ImagePipeline pipeline = new ImagePipeline();

	public static ImagePipelineFactory getInstance() {
		return instance;
	}

	public ImagePipeline getImagePipeline() {
		return pipeline;
	}

	public static class ImagePipeline {
		public void clearMemoryCaches() {
		}
	}
}
