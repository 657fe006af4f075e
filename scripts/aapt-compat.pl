#!/usr/bin/env perl
# Rewrites a copy of an AAR's res/ folder (argument) in place so that aapt v1 takes it:
# <id> tags as <item type="id">, no format on android: attributes, fraction dimens as items,
# android:lStar as an app attribute (it is unknown to the framework aapt links against),
# <macro> definitions expanded where they are used, and @id/ references in layouts as @+id/.
use strict;
use warnings;
use File::Find;

my $res = shift or die "usage: $0 RES_DIR\n";
my @files;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);

sub slurp { local $/; open my $fh, '<:raw', $_[0] or die "$_[0]: $!"; return <$fh> }
sub spew { open my $fh, '>:raw', $_[0] or die "$_[0]: $!"; print $fh $_[1] }

my %macros;
for my $file (@files) {
    my $text = slurp($file);
    while ($text =~ m{<macro name="([^"]*)">(.*?)</macro>}sg) { $macros{$1} = $2 }
}

for my $file (@files) {
    my $text = slurp($file);
    my $old = $text;
    $text =~ s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    $text =~ s{<id name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    $text =~ s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
    $text =~ s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
    $text =~ s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
    $text =~ s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    $text =~ s{\s+android:lStar="[^"]*"}{}g;
    $text =~ s{\s*<macro name="[^"]*">.*?</macro>}{}sg;
    $text =~ s{\@macro/([A-Za-z0-9_]+)}{$macros{$1} // $&}ge;
    $text =~ s{"\@id/}{"\@+id/}g if $file =~ m{/layout[^/]*/};
    spew($file, $text) if $text ne $old;
}
